/*
 * Address choice held as seven strings: store id, contact name and phone, address text, store
 * marker, type and address id.
 */
package com.solmera.jkkc.model;

/**
 * The chosen address as kept in SharedPrefs; not read from JSON.
 */
public class TempAddressInfo {
    private String coo_id;
    private String name;
    private String phone;
    private String address;
    /**
     * A string rather than a boolean, so compare its text instead of testing it as a flag; its
     * allowed values are not fixed here.
     */
    private String isStore;
    private String type;
    /**
     * Stays null until it is set, and it may be null when only coo_id is filled.
     */
    private String address_id;

    public String getCoo_id() {
        return coo_id;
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

    public String getIsStore() {
        return isStore;
    }

    public String getType() {
        return type;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setCoo_id(String coo_id) {
        this.coo_id = coo_id;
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

    public void setIsStore(String isStore) {
        this.isStore = isStore;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
}
