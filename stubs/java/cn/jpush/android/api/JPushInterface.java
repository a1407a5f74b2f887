// Stand-in for JPush's client entry point (cn.jpush.android.api.JPushInterface), the push service.
// init, setDebugMode and resumePush are accepted; setAlias keeps the alias and answers success (0).
// The action and extra names are the ones the app's PushReceiver reads.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** The alias last set; no tags are ever set here. */
    static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    /**
     * Answers the callback at once with 0, unlike JPush, whose server answers later.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
