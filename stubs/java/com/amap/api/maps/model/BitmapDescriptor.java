// Stand-in for AMap's marker image (com.amap.api.maps.model.BitmapDescriptor).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
