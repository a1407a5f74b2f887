/*
 * Status reply for applying a coupon. DataBean carries the chosen coupon's id and name plus the
 * freight, coupon and order amounts as strings.
 */
package com.solmera.jkkc.model;

public class UseCouponBean extends StatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Inside DataBean, the simple name CouponBean means the nested class below, which holds
         * only id and name, and not com.solmera.jkkc.model.CouponBean. getCoupon returns null
         * until setCoupon runs.
         */
        private CouponBean coupon;
        /**
         * The amounts are strings, so parse each one before arithmetic.
         */
        private String freight_amount;
        private String coupon_amount;
        private String order_amount;

        public CouponBean getCoupon() {
            return coupon;
        }

        public String getFreight_amount() {
            return freight_amount;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public void setFreight_amount(String freight_amount) {
            this.freight_amount = freight_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        /**
         * Static, so it can be built without a DataBean instance.
         */
        public static class CouponBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
