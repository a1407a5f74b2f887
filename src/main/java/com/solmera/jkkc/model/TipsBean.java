/*
 * Map search tip with a name, an address and coordinates.
 */
package com.solmera.jkkc.model;

/**
 * An input tip of the map search; not read from JSON.
 */
public class TipsBean {
    private String name;
    private String address;
    /**
     * Both coordinates are strings, so convert them to numbers before building a map position, and
     * expect null until they are set.
     */
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
