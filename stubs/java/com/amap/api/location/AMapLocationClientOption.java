// Stand-in for AMap's location options (com.amap.api.location.AMapLocationClientOption).
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Only Battery_Saving exists here, unlike AMap's enum.
     */
    public enum AMapLocationMode {
        Battery_Saving
    }

    private AMapLocationMode locationMode;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
