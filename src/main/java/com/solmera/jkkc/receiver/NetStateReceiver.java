/*
 * Listens for connectivity broadcasts and keeps a static flag saying whether any network reports a
 * connected state.
 */
package com.solmera.jkkc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmera.jkkc.util.Logger;

public class NetStateReceiver extends BroadcastReceiver {
    private final static String tag = NetStateReceiver.class.getSimpleName();
   /**
    * Public and static, so it is shared across the process; it starts true and reads true before
    * any broadcast arrives.
    */
   public static boolean networkAvailable = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            //获取所有网络连接的信息
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            //通过循环将网络信息逐个取出来
            for (int i=0; i < networkInfo.length; i++){
                NetworkInfo.State state = networkInfo[i].getState();
                // The first connected entry sets the flag and returns, so later entries are not
                // examined.
                if (NetworkInfo.State.CONNECTED == state) {
                    networkAvailable = true;
                    Logger.logDebug(tag, "网络已连接！");
                    return;
                }
            }
        }
        // Reached when no entry is connected or the manager is null; the check logs only on the
        // change from true to false.
        if (networkAvailable) {
            Logger.logDebug(tag, "没有网络连接！");
            networkAvailable = false;
        }
    }
}
