/*
 * Status reply whose data is the list of CouponInfo, null until it is set.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class CouponBean extends StatusBean {
    private List<CouponInfo> data;

    public List<CouponInfo> getData() {
        return data;
    }

    public void setData(List<CouponInfo> data) {
        this.data = data;
    }
}
