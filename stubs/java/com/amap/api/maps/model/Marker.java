// Stand-in for AMap's marker on the map (com.amap.api.maps.model.Marker).
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
