/*
 * Queues one background download of a URL through the system DownloadManager and saves it under
 * the app's external "audio-cache" folder, named by FileUtils.generate of the URL. The download ID
 * that enqueue returns is discarded, so callers cannot track or cancel the download.
 */
package com.dallarel.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dallarel.utils.FileUtils;

public class DownloadUtils {




    public static void startDownload(Context context, String url) {
        // A null or empty URL returns at once, with no error.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle("又见正念");
        request.setDescription("音频下载中...");
        request.setVisibleInDownloadsUi(false);
        request.setDestinationInExternalFilesDir(context, "audio-cache", FileUtils.generate(url));
        // VISIBILITY_HIDDEN needs the DOWNLOAD_WITHOUT_NOTIFICATION permission, or enqueue throws
        // a SecurityException.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // If the download service is unavailable, the request is dropped without any signal.
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }

    }
}
