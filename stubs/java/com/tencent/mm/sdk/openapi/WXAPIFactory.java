// Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which can't be had
// here. No WeChat app is installed: getWXAppSupportAPI() reports 0 unless a test sets another
// level with setWXAppSupportAPI. sendReq keeps the request (getLastReq) and pays nothing;
// handleIntent hands over a response only when a test has queued one with setResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static int supportApi = 0;
    private static BaseReq lastReq;
    private static BaseResp pendingResp;

    public static void setWXAppSupportAPI(int api) {
        supportApi = api;
    }

    public static BaseReq getLastReq() {
        return lastReq;
    }

    public static void setResp(BaseResp resp) {
        pendingResp = resp;
    }

    /**
     * All three arguments are ignored, and every API made here shares the static state above.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                return supportApi;
            }

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return supportApi > 0;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The intent goes unread; the SDK parses WeChat's response out of it.
                if (pendingResp == null) {
                    return false;
                }
                BaseResp resp = pendingResp;
                pendingResp = null;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
