/*
 * Store record with five strings and one boolean. Each getter returns null, or false for show,
 * until its setter runs.
 */
package com.solmera.jkkc.model;

/**
 * A pickup store. show is kept on the client only (which row is expanded).
 */
public class CooidInfo {
    private String id;
    private String name;
    private String phone;
    private String address;
    /**
     * Free text; no time parsing happens here.
     */
    private String business_hours;
    /**
     * Starts false, so every row is collapsed until a setter changes it.
     */
    private boolean show;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public boolean isShow() {
        return show;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
