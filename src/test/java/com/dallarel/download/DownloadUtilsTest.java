/*
 * Tests DownloadUtils.startDownload under Robolectric. Null and empty urls queue nothing, and each
 * other url queues one hidden DownloadManager request titled 又见正念. That request's destination is
 * the audio-cache folder under the name that FileUtils.generate gives for the url.
 */
package com.dallarel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.net.Uri;

import com.dallarel.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Test
    public void queuesHiddenRequestPerUrlIntoAudioCache() {
        Application app = RuntimeEnvironment.getApplication();
        // The two urls differ only in the query string. The last check shows that this alone
        // changes the cache name, since the MD5 is taken over the whole url string.
        String[] urls = {"https://cdn.example/audio/sleep.mp3", "https://cdn.example/audio/sleep.mp3?v=2"};
        // If either the null or the empty call queued a request, the count would be above 2 and
        // the indexes below would be off by one.
        DownloadUtils.startDownload(app, null);
        DownloadUtils.startDownload(app, "");
        for (String url : urls) {
            DownloadUtils.startDownload(app, url);
        }

        ShadowDownloadManager manager = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(2, manager.getRequestCount());
        for (int i = 0; i < urls.length; i++) {
            // Requests are read by index in the order they were queued, so index 0 must be the
            // first url.
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(i));
            assertEquals(Uri.parse(urls[i]), request.getUri());
            assertEquals("又见正念", request.getTitle().toString());
            assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request.getNotificationVisibility());
            assertFalse(request.getVisibleInDownloadsUi());
            // The expected path is rebuilt with FileUtils.generate, so this test breaks if the
            // cache naming in the two classes ever differs.
            File expected = new File(app.getExternalFilesDir("audio-cache"), FileUtils.generate(urls[i]));
            assertEquals(Uri.fromFile(expected), request.getDestination());
        }
        assertNotEquals(FileUtils.generate(urls[0]), FileUtils.generate(urls[1]));
    }
}
