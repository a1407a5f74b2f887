// Stand-in for AMap's geocoding result (com.amap.api.services.geocoder.GeocodeResult); the app
// reads none of it.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
