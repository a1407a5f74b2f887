/*
 * Turns an AMap services LatLonPoint into a map-model LatLng by copying its latitude and
 * longitude.
 */
package com.solmera.jkkc.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 经纬度转换成高德相应的LatLon格式
 */

public class PointConverter {

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
