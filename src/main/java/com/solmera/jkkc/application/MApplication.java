/*
 * On process start, stores the application context in a static field and initialises ShareSDK and
 * JPush. If a token is saved, it refreshes the login, and it always starts the version check last.
 */
package com.solmera.jkkc.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;

/**
 * Application 作为 apk 的全局化入口，也是 App 初始化的地方。
 */
public class MApplication extends Application {
    public static Context appContext;
    private   String packageName = "com.solmera.jkkc";
    @Override
    public void onCreate() {
        super.onCreate();
        // The refresh and version-check calls below receive this application context, not the
        // Application instance.
        appContext = getApplicationContext();
        ShareSDK.initSDK(this);
        //推送初始化
        JPushInterface.setDebugMode(false);    // 关闭调试日志
        JPushInterface.init(this);            // 初始化 JPush
        //刷新token session
        if(!TextUtils.isEmpty(SharedPrefs.getToken(appContext))){
            String time = SharedPrefs.getTokenExpire(appContext);
            // Milliseconds times 1000 gives microseconds, so the stored token_expire is compared
            // as a microsecond value; 1000 ms becomes 1000000.
            long currentTime = System.currentTimeMillis() * 1000;
            Logger.logError("MApplication", "time=" + time);
            Logger.logError("MApplication", "currentTime=" + currentTime);
            // An expired token goes through refreshToken, which then refreshes the session. An
            // empty expiry, or one not yet reached, refreshes the session directly with the stored
            // token. A non-numeric expiry makes parseLong throw.
            if(!TextUtils.isEmpty(time) && Long.parseLong(time)< currentTime){
                ApplicationInitializer.refreshToken(appContext);
            }else{
                ApplicationInitializer.refreshSession(appContext,SharedPrefs.getToken(appContext));
            }
        }
        //检查版本更新
        ApplicationInitializer.initialize(appContext);

    }

}
