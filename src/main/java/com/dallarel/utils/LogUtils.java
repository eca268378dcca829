package com.dallarel.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to one file a day in the external "dbay_log" folder, named by the date as
 * yyyy_MM_dd, which LogUploadWorker uploads and keeps while it is today's.
 */
public class LogUtils {

    public static synchronized void writeLog(Context context, String userId, String appVersion, String content) {
        Date now = new Date();
        String fileName = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(now) + ".log";
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now);
        File file = new File(context.getExternalFilesDir("dbay_log"), fileName);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + "," + userId + "," + appVersion + "," + content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
