/*
 * Holds one order summary, with ids, amounts, status codes, a creation time and a list of nested
 * GoodsBean rows; every value is stored as set and nothing is computed.
 */
package com.solmera.jkkc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID; serializing it also needs the List given to
 * setGoods to be serializable, because a Serializable GoodsBean alone is not enough.
 */
public class OrderInfo implements Serializable {
    private String create_time;

    private int distribution_status;

    /**
     * The goods list is stored by reference, so later changes to the list passed to setGoods show
     * here.
     */
    private List<GoodsBean> goods;

    /**
     * goods_nums is set separately from the rows, so two GoodsBean rows with goods_nums 2 and 3 do
     * not make this 5 unless the caller sets it.
     */
    private int goods_nums;

    private int id;

    private int is_comment;

    /**
     * order_amount and real_amount are independent Strings, and no discount or difference between
     * them is computed.
     */
    private String order_amount;

    private String order_no;

    private int pay_status;

    private String real_amount;

    /**
     * status, pay_status and distribution_status are ints that default to 0, and status_str is not
     * derived from any of them.
     */
    private int status;

    private String status_str;

    public String getCreate_time() {
        return create_time;
    }

    public int getDistribution_status() {
        return distribution_status;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getGoods_nums() {
        return goods_nums;
    }

    public int getId() {
        return id;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDistribution_status(int distribution_status) {
        this.distribution_status = distribution_status;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoods_nums(int goods_nums) {
        this.goods_nums = goods_nums;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    /**
     * The nested GoodsBean is Serializable so it can travel inside a serialized OrderInfo; it is
     * unrelated to GoodsInfoBean despite the similar fields.
     */
    public static class GoodsBean implements Serializable{
        private int goods_nums;

        private String id;

        private String img;

        private String name;

        public int getGoods_nums() {
            return goods_nums;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public void setGoods_nums(int goods_nums) {
            this.goods_nums = goods_nums;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
