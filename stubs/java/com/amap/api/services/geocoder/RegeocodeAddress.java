// Stand-in for AMap's reverse-geocoded address (com.amap.api.services.geocoder.RegeocodeAddress).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String district;

    RegeocodeAddress(String formatAddress, String province, String district) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.district = district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }
}
