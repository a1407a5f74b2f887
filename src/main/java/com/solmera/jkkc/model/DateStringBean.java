/*
 * Because it extends StatusBean, code and msg come along with data; data is null until it is set.
 */
package com.solmera.jkkc.model;

/**
 * A reply whose data is a single string.
 */
public class DateStringBean extends StatusBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
