/*
 * Starts the analytics and push SDKs when the process starts, and offers a static helper that
 * reads the device id and MAC address; full analytics start-up depends on an "isInit" flag kept in
 * the default shared preferences.
 */
package com.gallatro.youjian;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this,null,null);
        // The flag defaults to false, so until something stores true only preInit runs, and manual
        // page collection and logging stay off.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean isInit = preferences.getBoolean("isInit",false);
        Log.d("TAG", "onCreate: "+isInit);
        if (isInit) {
            UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            //设置打印开关
            UMConfigure.setLogEnabled(true);
        }
        //开启调试模式
        JPushInterface.setDebugMode(true);
    }

    /**
     * Returns a two-slot array holding the device id, then the MAC; a slot stays null when context
     * is null or its lookup throws.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }
}
