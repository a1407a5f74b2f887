/*
 * Pairs a goods id with goods_nums, both Strings; the count is never parsed, so callers convert
 * and check it themselves.
 */
package com.solmera.jkkc.model;

public class OrderGoodBase {
    private String goods_id;
    private String goods_nums;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }
}
