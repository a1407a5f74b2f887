// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), the share service.
// initSDK is accepted; nothing is shared here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Empty, unlike ShareSDK, which sets itself up here.
     */
    public static void initSDK(Context context) {
    }
}
