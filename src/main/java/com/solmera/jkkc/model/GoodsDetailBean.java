/*
 * Wraps one item's detail in the nested DataBean held by data, beside the inherited StatusBean
 * state; every value is stored as set and nothing is computed.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class GoodsDetailBean extends StatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This nested DataBean is a distinct type from the DataBean classes inside HomePageBean,
     * MineBean, NewGoodBean and OrderDetailBean, so code that touches several must qualify the
     * outer name.
     */
    public static class DataBean {
        private String content;

        private String goods_no;

        private String h5link;

        private String id;

        /**
         * The image list is kept by reference, so changes to the list passed to setImgs show
         * through getImgs.
         */
        private List<String> imgs;

        /**
         * is_del, is_show and status are plain ints that default to 0, so an unset field reads the
         * same as an explicit 0.
         */
        private int is_del;

        private int is_show;

        /**
         * limit is a String while num and stock are ints, so comparing them needs parsing; for
         * example, limit "2" with stock 5 is never checked here.
         */
        private String limit;

        /**
         * Both prices are Strings and nothing relates them, so market_price "9.90" with sell_price
         * "12.00" is stored as given.
         */
        private String market_price;

        private String name;

        private int num;

        private String sell_price;

        private String slogan;

        private String spec;

        private int status;

        /**
         * stock is stored as set, with no floor at zero, so setStock(-1) is kept.
         */
        private int stock;

        public String getContent() {
            return content;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public String getH5link() {
            return h5link;
        }

        public String getId() {
            return id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_show() {
            return is_show;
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

        public String getSell_price() {
            return sell_price;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getSpec() {
            return spec;
        }

        public int getStatus() {
            return status;
        }

        public int getStock() {
            return stock;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public void setH5link(String h5link) {
            this.h5link = h5link;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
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

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }
}
