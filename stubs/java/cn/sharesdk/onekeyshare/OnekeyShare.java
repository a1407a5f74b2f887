// Stand-in for ShareSDK's share sheet (cn.sharesdk.onekeyshare.OnekeyShare). It keeps what is set;
// show() shares nothing and answers onCancel (no platform chosen) to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private boolean ssoDisabled;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Shows no sheet and reports a cancel at once with a null platform, unlike ShareSDK's panel.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onCancel(null, 0);
        }
    }
}
