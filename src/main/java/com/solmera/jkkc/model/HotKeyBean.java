/*
 * Status reply whose data is a list of keyword strings, null until it is set.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class HotKeyBean extends StatusBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
