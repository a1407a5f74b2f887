/*
 * Status reply whose data is a list of GoodsInfoBean, null until it is set.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class ReyBuyBean extends StatusBean {
    private List<GoodsInfoBean> data;

    public List<GoodsInfoBean> getData() {
        return data;
    }

    public void setData(List<GoodsInfoBean> data) {
        this.data = data;
    }
}
