/*
 * Background worker that sends every non-empty regular file in the app's external "eeg" directory
 * to the configured OSS bucket under the "csvs" prefix, skipping names ending in ".cs_", and
 * deletes each file once its upload succeeds. doWork reads the user id, builds the client with
 * initOSS, then calls uploadFile per file; each upload is waited on, so files go one after
 * another. Any failed upload sets a shared flag that makes the run end in retry, and since
 * uploaded files are already gone, the next run only sees what is left.
 */
package com.gallatro.youjian;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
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
import com.dallarel.utils.LogUtils;

import java.io.File;

public class FileUploadWorker extends Worker {

    private static final String TAG = "FileUploadWorker";
    private OSS oss;
    private String userId;
    private boolean uploadFailed;

    public FileUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An empty user id only turns off the progress lines written through LogUtils; uploads
        // still run.
        userId = preferences.getString("userId","");
        if (!TextUtils.isEmpty(userId)) {
            LogUtils.writeLog(getApplicationContext(),userId,getAppVersion(),"file upload,information,start upload");
        }
        // Must come before the loop, because uploadFile uses oss; a new client is built on every
        // run.
        initOSS();
        Log.d(TAG, "doWork: "+ Thread.currentThread().getName());
        // The directory can be null when external storage is unavailable; a missing or empty
        // directory counts as success, so no retry is scheduled.
        File dir = getApplicationContext().getExternalFilesDir("eeg");
        if (dir == null || !dir.exists()) {
            Log.e(TAG, "文件目录不存在，无需上传");
            return Result.success();
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            Log.e(TAG, "文件目录为空，无需上传");
            return Result.success();
        }
        for (int i=0;i<files.length;i++) {
            // Subdirectories, ".cs_" files and zero-length files are left on disk and are never
            // uploaded or deleted here.
            if (!files[i].isDirectory() && !files[i].getAbsolutePath().endsWith(".cs_") && files[i].length() > 0) {
                uploadFile(files[i].getAbsolutePath());
            }
        }
        // uploadFailed is never cleared during a run, so one failed file among many still makes
        // the whole run retry.
        return uploadFailed ? Result.retry() : Result.success();
    }

    /**
     * Falls back to an empty string when the package lookup fails; called again for every log line
     * written.
     */
    private String getAppVersion() {
        PackageManager manager = getApplicationContext().getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Temporary credentials come from the STS server URL; timeouts are 1000 * 15 = 15000 ms, with
     * up to 5 concurrent requests and 2 retries per error.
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
        // The substring keeps the leading separator, so ".../eeg/a.csv" gives "/a.csv" and the
        // object key "csvs/a.csv".
        String fileName = path.substring(path.lastIndexOf(File.separator));
        PutObjectRequest request = new PutObjectRequest(BuildConfig.BUCKET_NAME,"csvs"+fileName,path);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                Log.d(TAG, "UploadSuccess");
                if (!TextUtils.isEmpty(userId)) {
                    LogUtils.writeLog(getApplicationContext(),userId,getAppVersion(),"file upload,information,upload success "+path);
                }
                // Deleting only on success keeps failed files in place for the retry run.
                File file = new File(path);
                if (file.exists()) {
                    Log.d(TAG, "delete:"+file.delete());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                uploadFailed = true;
                if (clientException != null) {
                    clientException.printStackTrace();
                    if (!TextUtils.isEmpty(userId)) {
                        LogUtils.writeLog(getApplicationContext(),userId,getAppVersion(),"file upload,error,upload fail "+clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    if (!TextUtils.isEmpty(userId)) {
                        LogUtils.writeLog(getApplicationContext(),userId,getAppVersion(),"file upload,error,upload fail "+serviceException.getRawMessage());
                    }
                }
            }
        }).waitUntilFinished();
    }
}
