/*
 * Splits item rows into an invalid list and a ValidBean, which holds a valid list plus a total
 * price String, all inside the data DataBean.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class NewGoodBean extends StatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * invalid and valid.data are separate lists, and nothing stops the same GoodsInfoBean from
         * appearing in both.
         */
        private List<GoodsInfoBean> invalid;
        private ValidBean valid;

        public List<GoodsInfoBean> getInvalid() {
            return invalid;
        }

        public ValidBean getValid() {
            return valid;
        }

        public void setInvalid(List<GoodsInfoBean> invalid) {
            this.invalid = invalid;
        }

        public void setValid(ValidBean valid) {
            this.valid = valid;
        }

        public static class ValidBean {
            private List<GoodsInfoBean> data;
            /**
             * goods_total_price is set on its own and never computed from data, so it can disagree
             * with the rows; for example, two rows with sell_price "5" can sit beside a total of
             * "12".
             */
            private String goods_total_price;

            public List<GoodsInfoBean> getData() {
                return data;
            }

            public String getGoods_total_price() {
                return goods_total_price;
            }

            public void setData(List<GoodsInfoBean> data) {
                this.data = data;
            }

            public void setGoods_total_price(String goods_total_price) {
                this.goods_total_price = goods_total_price;
            }
        }
    }
}
