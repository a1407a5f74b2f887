/*
 * Holds one item row with identity, naming, image, price and quantity fields; it is the element
 * type of lists in GoodsListBean, NewGoodBean and OrderDetailBean, and stores every value
 * unchecked.
 */
package com.solmera.jkkc.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding, removing or retyping members changes
 * the computed one.
 */
public class GoodsInfoBean implements Serializable {
    /**
     * id and goods_id are separate Strings, and nothing keeps them equal or links them.
     */
    private String goods_id;

    private String goods_no;

    /**
     * goods_nums is a String while num and qty are ints; the three are set independently, so
     * goods_nums "3" with qty 1 is accepted.
     */
    private String goods_nums;

    private String id;

    private String img;

    private String limit;

    private String market_price;

    private String name;

    private int num;
    private int qty;

    /**
     * real_price sits beside sell_price and market_price as a third independent String, and none
     * is derived from the others.
     */
    private String real_price;

    private String sell_price;

    private String slogan;

    private String spec;

    /**
     * stock is not checked against qty, so qty 8 with stock 5 is stored as is.
     */
    private int stock;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLimit() {
        return limit;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getQty() {
        return qty;
    }

    public String getReal_price() {
        return real_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getSpec() {
        return spec;
    }

    public int getStock() {
        return stock;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
