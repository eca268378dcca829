/*
 * Runs FileUploadWorker and LogUploadWorker through a synchronous test WorkManager against an HTTP
 * server on the port of BuildConfig.OSS_ENDPOINT. It then checks what landed in the bucket folder,
 * what stayed on the device and what today's log says. Every test gets a new server storing into a
 * fresh temporary folder, and the server is stopped after each test. One test stops it before the
 * run to force the failure path.
 */
package com.gallatro.youjian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import stub.OssStsServer;

@RunWith(RobolectricTestRunner.class)
public class UploadWorkersTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    private Context context;
    private OssStsServer server;
    private File bucket;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // With SynchronousExecutor, work runs during enqueue, so the state read right after it is
        // the worker's outcome.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        File root = temporaryFolder.newFolder();
        // The server stores a PUT /bucket/key under root/bucket/key, so the bucket folder here is
        // where uploaded objects appear.
        server = new OssStsServer(URI.create(BuildConfig.OSS_ENDPOINT).getPort(), root);
        bucket = new File(root, BuildConfig.BUCKET_NAME);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fileUploadStoresNonEmptyCsvFilesDeletesThemAndLogs() throws Exception {
        // The worker reads this userId and writes it into each log line, as ",u1," below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("userId", "u1").commit();
        File eeg = context.getExternalFilesDir("eeg");
        File first = write(new File(eeg, "a.csv"), "1,2,3");
        File second = write(new File(eeg, "b.csv"), "4,5,6");
        // These three are cases the worker must skip: c.cs_ lacks the .csv extension, d.csv is
        // empty, and e is a folder. Later checks show they stay on the device and are not
        // uploaded.
        File cached = write(new File(eeg, "c.cs_"), "7,8,9");
        File empty = write(new File(eeg, "d.csv"), "");
        File folder = new File(eeg, "e");
        folder.mkdir();

        assertEquals(WorkInfo.State.SUCCEEDED, run(FileUploadWorker.class));
        assertFalse(first.exists() || second.exists());
        // Names are sorted because File.list gives no fixed order.
        assertArrayEquals(new String[]{"a.csv", "b.csv"}, sorted(new File(bucket, "csvs").list()));
        assertEquals("1,2,3", read(new File(bucket, "csvs/a.csv")));
        assertEquals("4,5,6", read(new File(bucket, "csvs/b.csv")));
        assertTrue(cached.exists() && empty.exists() && folder.exists());
        String log = read(todaysLog());
        // The line has LogUtils's layout of time, userId, appVersion and content, with 3.5.0 as
        // the version the worker passes.
        assertTrue(log.contains(",u1,3.5.0,file upload,information,start upload"));
        assertTrue(log.contains("upload success " + first.getAbsolutePath()));
        assertTrue(log.contains("upload success " + second.getAbsolutePath()));
    }

    @Test
    public void fileUploadKeepsFilesLogsFailureAndRetriesWhenServerIsDown() throws Exception {
        server.stop();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("userId", "u1").commit();
        File file = write(new File(context.getExternalFilesDir("eeg"), "a.csv"), "1,2,3");

        // ENQUEUED means the worker asked for a retry, so WorkManager rescheduled it rather than
        // marking it failed.
        assertEquals(WorkInfo.State.ENQUEUED, run(FileUploadWorker.class));
        assertTrue(read(todaysLog()).contains("file upload,error,upload fail"));
        assertTrue(file.exists());
    }

    @Test
    public void fileUploadWithoutEegFilesSucceedsAndSendsNothing() throws Exception {
        // With no eeg files, success plus a missing bucket folder shows that no PUT reached the
        // server.
        context.getExternalFilesDir("eeg").delete();

        assertEquals(WorkInfo.State.SUCCEEDED, run(FileUploadWorker.class));
        assertFalse(bucket.exists());
    }

    @Test
    public void logUploadStoresLogsAndKeepsOnlyTodays() throws Exception {
        File dir = context.getExternalFilesDir("dbay_log");
        // A log named for a past date is uploaded and then deleted. Today's file is uploaded but
        // kept, since LogUtils still appends to it.
        File old = write(new File(dir, "2020_01_01.log"), "old");
        File today = write(todaysLog(), "today");

        assertEquals(WorkInfo.State.SUCCEEDED, run(LogUploadWorker.class));
        assertFalse(old.exists());
        // Logs are stored under the log-android/ prefix with their file names as keys.
        assertEquals("old", read(new File(bucket, "log-android/2020_01_01.log")));
        assertEquals("today", read(new File(bucket, "log-android/" + today.getName())));
        assertTrue(today.exists());
    }

    private WorkInfo.State run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        // getResult().get() waits for the enqueue to finish. With the synchronous executor, the
        // work has already run by then.
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        return WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState();
    }

    private File todaysLog() {
        // Uses the same yyyy_MM_dd pattern and default locale as LogUtils.writeLog, so the name
        // matches the file the worker handles.
        String date = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(new Date());
        return new File(context.getExternalFilesDir("dbay_log"), date + ".log");
    }

    private static File write(File file, String text) throws Exception {
        // Files.write creates or truncates the file, and its parent folder must already exist.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Wrapping the checked exception lets read be used inside assertions, while a missing
            // file still fails the test.
            throw new RuntimeException(e);
        }
    }

    private static String[] sorted(String[] names) {
        // Sorts in place and returns the same array. A missing folder makes list() give null, and
        // then this throws NullPointerException.
        Arrays.sort(names);
        return names;
    }
}
