/*
 * Background worker that sends every entry in the app's external "dbay_log" directory to the
 * configured OSS bucket under the "log-android" prefix, following the same flow as the eeg
 * uploader: initOSS, then one waited upload per file, with any failure turning the result into
 * retry. Unlike that worker it applies no file filter and writes no upload log. After a successful
 * upload it keeps the file whose path holds today's date, so that file is sent again on later runs
 * under the same key.
 */
package com.gallatro.youjian;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUploadWorker extends Worker {

    private static final String TAG = "LogUploadWorker";

    private OSS oss;
    private boolean uploadFailed;

    public LogUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Must run before uploadFile, which uses oss.
        initOSS();
        Log.d(TAG, "doWork: "+ Thread.currentThread().getName());
        File dir = getApplicationContext().getExternalFilesDir("dbay_log");
        // A null or missing directory, and an empty one, end in success, so nothing is retried.
        if (dir == null || !dir.exists()) {
            Log.e(TAG, "文件目录不存在，无需上传");
            return Result.success();
        }
        File[] files = dir.listFiles();
        if (files == null ||files.length == 0) {
            Log.e(TAG, "文件目录为空，无需上传");
            return Result.success();
        }
        // Every entry is passed on, including subdirectories and empty files.
        for (int i=0;i<files.length;i++) {
            uploadFile(files[i].getAbsolutePath());
        }
        return uploadFailed ? Result.retry() : Result.success();
    }

    /**
     * Same client setup as the eeg uploader: 15000 ms connect and socket timeouts, 5 concurrent
     * requests, 2 retries.
     */
    private void initOSS() {
        Context context = getApplicationContext();
        // 从STS服务获取临时访问凭证后，调用此方法来创建OSSClient实例。
        OSSCredentialProvider provider = new OSSAuthCredentialsProvider(BuildConfig.STS_SERVER_URL);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15);
        conf.setSocketTimeout(1000 * 15);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(context, BuildConfig.OSS_ENDPOINT, provider, conf);
    }

    private void uploadFile(final String path) {
        // The name keeps its leading separator, e.g. "/app.log" becomes the key
        // "log-android/app.log".
        String fileName = path.substring(path.lastIndexOf(File.separator));
        PutObjectRequest request = new PutObjectRequest(BuildConfig.BUCKET_NAME,"log-android"+fileName,path);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                Log.d(TAG, "log upload:"+path);
                File file = new File(path);
                // The date string uses the device's default locale, and the whole path is checked
                // with contains, so any path holding today's yyyy_MM_dd text is kept.
                String strFormat = "yyyy_MM_dd";
                SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.getDefault());
                String dateStr = sdf.format(new Date());
                // 当天的日志文件保留
                if (file.exists()&&!path.contains(dateStr)) {
                    Log.d(TAG, "delete:"+file.delete());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Once set, the flag stays set for the rest of the run, so doWork returns retry.
                uploadFailed = true;
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        }).waitUntilFinished();
    }
}
