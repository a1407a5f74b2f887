// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient), the device's
// position source. Each startLocation answers once, posted on the main looper: with the fix named
// by the system property amap.fix ("lat,lng,province,city,district,poiName"), or, when it is not
// set, with error code 4 (no fix); without the location permission, with error code 12.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** Error code answered when no fix is configured. */
    public static final int ERROR_NO_FIX = 4;
    /** Error code answered when the app lacks the location permission. */
    public static final int ERROR_NO_PERMISSION = 12;

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                boolean allowed = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
                listener.onLocationChanged(allowed ? readFix() : new AMapLocation(ERROR_NO_PERMISSION, "no location permission"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // Stored but never read, so the mode and other options change nothing here.
        this.option = option;
    }

    /**
     * Answers once per call, unlike AMap, whose client keeps reporting at its interval until
     * stopped.
     */
    public void startLocation() {
        handler.removeCallbacks(answer);
        handler.post(answer);
    }

    public void stopLocation() {
        handler.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readFix() {
        String fix = System.getProperty("amap.fix");
        if (fix == null || fix.trim().isEmpty()) {
            return new AMapLocation(ERROR_NO_FIX, "no location fix");
        }
        String[] parts = fix.split(",", -1);
        if (parts.length < 6) {
            return new AMapLocation(ERROR_NO_FIX, "bad amap.fix: " + fix);
        }
        return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts[2], parts[3], parts[4], parts[5]);
    }
}
