/*
 * Carries a list of CooidInfo in data beside the inherited StatusBean state, and setData keeps the
 * caller's own list.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class CooidListBean extends StatusBean {
    private List<CooidInfo> data;

    public List<CooidInfo> getData() {
        return data;
    }

    public void setData(List<CooidInfo> data) {
        this.data = data;
    }
}
