/*
 * Runs three network tasks through HttpCaller and keeps their results in SharedPrefs. initialize
 * sends the installed version code to VERSION_URL and stores the update message, download URL and
 * force flag. refreshToken obtains a new token and then calls refreshSession with it.
 * refreshSession fetches account data for a token, stores it and sets the push alias to the
 * account's mobile number. Each method first cancels the call held in its static handle, and every
 * onError callback is empty, so failures leave the stored values as they were.
 */
package com.solmera.jkkc.application;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.TokenRequest;
import com.solmera.jkkc.model.AccountBean;
import com.solmera.jkkc.model.RefreshTokenBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.VersionCheckBean;
import com.solmera.jkkc.push.PushHelper;
import com.solmera.jkkc.util.AppUtils;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 检查版本更新，刷新token及会话。
 *
 */
public class ApplicationInitializer {
    /**
     * The session and token refreshes share this handle. Each new refresh replaces the handle left
     * by the previous one.
     */
    private static Call httpCall;
    /**
     * The version check has its own handle, so it and a refresh both complete.
     */
    private static Call versionCall;

    /**
     * Called from MApplication.onCreate with the application context, which the callback keeps for
     * writing SharedPrefs.
     */
    public static void initialize(Context context) {
        //更新版本在这里检查！
        if (versionCall != null) {
            // isCanceled is false for a call that has already finished, so cancel may also hit a
            // completed call; OkHttp treats that as a no-op.
            if (!versionCall.isCanceled()) {
                versionCall.cancel();
            }
        }
        HttpCaller caller;
        Map<String, String> param;
        Logger.logError("ApplicationInitializer", "versionCode=" + AppUtils.getVersionCode(context));

        param = new HashMap<String, String>();
        String versionCode = AppUtils.getVersionCode(context);
        // The version code is sent under the key name.
        param.put("name", versionCode);
        caller = new HttpCaller(context);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean errorBean) {

            }

            @Override
            public void onSuccess(String data) {
                Logger.logError("ApplicationInitializer", "checkVersion=" + data);
                VersionCheckBean versionCheckBean = JSON.parseObject(data, VersionCheckBean.class);
                // Only has_new equal to 1 counts as an update. Any other value, or a null parse
                // result, clears the stored message and URL but leaves the force flag as it was.
                if (versionCheckBean != null && versionCheckBean.getData().getHas_new() == 1) {
                    //有更新
                    String des = versionCheckBean.getData().getDescription() + "\n" + "软件大小:"
                            + String.format("%.2f", (Double.parseDouble(versionCheckBean.getData().getSize()) / (1024 * 1024)))
                            + "M" + "\n" + "更新时间:" + versionCheckBean.getData().getUpdate_time();

                    // The stored message puts description, size and update time on separate lines.
                    // Size is taken as bytes and shown in MB with two decimals, so "3670016"
                    // becomes "3.50M".
                    SharedPrefs.saveUpdateMsg(context, des);
                    SharedPrefs.saveUpdateUrl(context, versionCheckBean.getData().getDownload_url());
                    // is_force 1 is saved as the string "1", and any other value as "0".
                    if (versionCheckBean.getData().getIs_force() == 1) {
                        SharedPrefs.saveIsForce(context, "1");
                    } else {
                        SharedPrefs.saveIsForce(context, "0");
                    }

                } else {
                    // Empty strings mark that no update is pending.
                    SharedPrefs.saveUpdateMsg(context, "");
                    SharedPrefs.saveUpdateUrl(context, "");
                }
            }
        });
        // The handle is kept so that a later check finds it in versionCall.
        versionCall = caller.get(ApiUrls.VERSION_URL, param);

    }

    /**
     * 刷新session
     */
    public static void refreshSession(final Context context, String token) {
        // A pending token refresh is cancelled here too, since both methods share httpCall.
        if (httpCall != null) {
            if (!httpCall.isCanceled()) {
                httpCall.cancel();
            }
        }
        HttpCaller caller;
        Map<String, String> param;
        caller = new HttpCaller(context);

        param = new HashMap<String, String>();

        // The token is sent under the key token.
        param.put("token", token);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean errorBean) {
            }

            @Override
            public void onSuccess(String data) {
                Logger.logError("ApplicationInitializer", "刷新会话-" + data);
                AccountBean refreshBean = JSON.parseObject(data, AccountBean.class);
                // Both the stored account and the push alias come from the response's data
                // section; the alias is the account's mobile number.
                SharedPrefs.saveAccountInfo(context, refreshBean.getData());
                PushHelper.setAlias(context, refreshBean.getData().getMobile());
            }
        });
        httpCall = caller.get(ApiUrls.SESSION_URL, param);
    }

    /**
     * 刷新token
     */
    public static void refreshToken(final Context context) {

        if (httpCall != null) {
            if (!httpCall.isCanceled()) {
                httpCall.cancel();
            }
        }
        TokenRequest tokenRequest = new TokenRequest(context);
        HttpCaller caller = new HttpCaller(context);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean errorBean) {

            }

            @Override
            public void onSuccess(String data) {
                // 响应中含有token，不写入日志
                Logger.logError("ApplicationInitializer", "刷新token");
                RefreshTokenBean refreshTokenBean = JSON.parseObject(data, RefreshTokenBean.class);
                // Token and expiry are saved before refreshSession runs, so the session call and
                // later launches read the new token. refreshSession then cancels httpCall, which
                // at that point holds this finished token call.
                SharedPrefs.saveToken(context, refreshTokenBean.getData().getToken());
                SharedPrefs.saveTokenExpire(context, refreshTokenBean.getData().getToken_expire());
                refreshSession(context, refreshTokenBean.getData().getToken());
            }
        });
        // The refresh is a PUT on SESSION_URL (HttpCaller.delete sends PUT) with the body from TokenRequest.
        httpCall = caller.delete(ApiUrls.SESSION_URL, tokenRequest.build());
    }


}
