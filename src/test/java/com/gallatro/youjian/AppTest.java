/*
 * Tests App startup. After the first start, JPush debug mode is on and Umeng is not yet
 * initialised. Once the "isInit" preference is true, running onCreate again initialises Umeng with
 * debug logging. It also checks the two-entry test device info, including the null-context case.
 */
package com.gallatro.youjian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startTurnsPushDebugOnAndInitializesUmengOnlyWhenAsked() {
        // Robolectric has already run onCreate once while creating the application, so these
        // checks see that run, made with no "isInit" preference.
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(JPushInterface.debugMode);
        assertFalse(UMConfigure.getInitStatus());

        // commit() writes synchronously, so the onCreate call below reads true.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isInit", true).commit();
        app.onCreate();
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(UMConfigure.isDebugLog());
    }

    @Test
    public void testDeviceInfoHasTwoEntriesAndNullsWithoutContext() {
        String[] info = App.getTestDeviceInfo(RuntimeEnvironment.getApplication());
        assertEquals(2, info.length);
        assertNotNull(info[0]);
        assertNotNull(info[1]);
        // A null context gives an array of two nulls rather than throwing.
        assertArrayEquals(new String[2], App.getTestDeviceInfo(null));
    }
}
