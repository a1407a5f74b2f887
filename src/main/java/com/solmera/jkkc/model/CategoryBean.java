/*
 * Status reply whose data is a list of CategoryInfo; data stays null until it is set.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class CategoryBean extends StatusBean {
    private List<CategoryInfo> data;

    public List<CategoryInfo> getData() {
        return data;
    }

    public void setData(List<CategoryInfo> data) {
        this.data = data;
    }
}
