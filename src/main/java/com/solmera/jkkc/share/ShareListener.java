package com.solmera.jkkc.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solmera.jkkc.util.Logger;

import java.util.HashMap;

/**
 * Receives ShareSDK share outcomes and only logs them. Success is logged with the platform name at
 * error level, while failure and cancel go to debug level. The action code, result map and
 * throwable are not read.
 */
public class ShareListener implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Logger.logError("OneKeyShareCallback", "分享成功" + platform.getName());
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Logger.logDebug("OneKeyShareCallback", "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Logger.logDebug("OneKeyShareCallback", "取消分享");
    }
}
