package com.velbevo.sns;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.velbevo.sns.utils.UserPreferenceUtil;

/**
 * Application: hands out the application context. Once the user has accepted the consent dialog
 * ("sure_limits"), later launches set up the SDKs here, since LoginActivity does so only on the
 * first consent.
 */
public class MyApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        if (UserPreferenceUtil.getInstance().getBoolean("sure_limits", false)) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            PlatformConfig.setWeixin(getString(R.string.weixin_app_key), getString(R.string.weixin_app_id));
            PlatformConfig.setQQZone(getString(R.string.qq_app_key), getString(R.string.qq_app_id));
            PlatformConfig.setSinaWeibo(getString(R.string.sina_app_key), getString(R.string.sina_app_id), getString(R.string.redirect_url));
            JPushInterface.init(this);
            CrashReport.initCrashReport(this, getString(R.string.bugly_release_key), false);
        }
    }
}
