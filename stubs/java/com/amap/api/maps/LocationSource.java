// Stand-in for AMap's location source (com.amap.api.maps.LocationSource): the map activates it
// when its my-location layer is enabled and deactivates it when the layer is turned off.
package com.amap.api.maps;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * Empty, unlike AMap's, which has onLocationChanged.
     */
    interface OnLocationChangedListener {
    }
}
