/*
 * Binds the device to an alias in JPush. Push is resumed first, then the alias is set
 * asynchronously. The callback only logs the result code and alias.
 */
package com.solmera.jkkc.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solmera.jkkc.util.Logger;

import java.util.Set;

/**
 * 极光推送Helper
 */

public class PushHelper {
    public static void setAlias(Context context, String alias) {
        JPushInterface.resumePush(context);

        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Logger.logDebug("TagAliasCallback:", "code:" + code + ", alias:" + alias);
            }
        });
    }
}
