/*
 * Pairs a goods id with a qty, both Strings; qty is never parsed here, so "0" or "-3" are stored
 * unchanged.
 */
package com.solmera.jkkc.model;

public class GoodParama {
    private String goods_id;
    private String qty;

    public String getGoods_id() {
        return goods_id;
    }

    public String getQty() {
        return qty;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
