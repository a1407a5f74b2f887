/*
 * Holds one address entry as seven fields, six strings and one int, each with a plain getter and
 * setter and no checks, so values keep whatever form the source gave them.
 */
package com.solmera.jkkc.model;

/**
 * 说明：
 * 收货地址Model
 */
public class ReceiptInfo {

    private String accept_name;
    private String address;
    /**
     * Kept as a single string; nothing here splits or parses it into parts.
     */
    private String coordinate;
    private String doorplate;
    private String id;
    /**
     * An int, not a boolean; it reads 0 when never set, and any value is accepted.
     */
    private int is_default;
    private String mobile;

    public String getAccept_name() {
        return accept_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public String getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAccept_name(String accept_name) {
        this.accept_name = accept_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
