/*
 * Opens the OnekeyShare dialog for a title, text, link and image URL, and attaches a ShareListener
 * to log the outcome. ShareSDK initialization runs once, in the static block, when the class
 * loads.
 */
package com.solmera.jkkc.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享的帮助类
 */

public class ShareHelper {
    private static final String TAG = ShareHelper.class.getSimpleName();
    private static Context appContext;

    static {
        ShareSDK.initSDK(appContext);
    }

    public static void share(Context context, String title, String text, String url, String imagUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imagUrl);
        // The same url serves as both the title link and the shared link.
        oks.setUrl(url);

        // 启动分享GUI
        oks.setCallback(new ShareListener());
        oks.show(context);
    }
}
