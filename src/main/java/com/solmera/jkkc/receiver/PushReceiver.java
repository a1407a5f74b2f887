/*
 * Handles push broadcasts from the JPush library, telling notification-received and
 * notification-opened actions apart by the intent's action string and logging the extras string
 * each carries. For an opened notification, non-empty extras are also parsed as a JSON object.
 */
package com.solmera.jkkc.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.solmera.jkkc.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义Push广播接收器
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String tag = PushReceiver.class.getSimpleName();
    /**
     * Refreshed from the context on each onReceive call.
     */
    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            Logger.logError(tag, extras);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            // Null or empty extras skip the parse, so JSONObject only receives a non-empty string;
            // malformed JSON is caught and printed rather than thrown.
            if (!TextUtils.isEmpty(extras)) {
                Logger.logError(tag, extras);
                try {
                    JSONObject json = new JSONObject(extras);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
