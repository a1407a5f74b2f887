/*
 * Wraps four int counters in the nested DataBean held by data, beside the inherited StatusBean
 * state.
 */
package com.solmera.jkkc.model;

public class MineBean extends StatusBean{
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The counters are primitive ints with no lower bound; an unset counter reads 0 and
     * setWaitpay(-1) is kept, so display code cannot assume non-negative values.
     */
    public static class DataBean {

        /**
         * coupons is a count held as an int, and no list of coupons is kept here.
         */
        private int coupons;

        private int waitcomment;

        private int waitpay;

        private int waitreceipt;

        public int getCoupons() {
            return coupons;
        }

        public int getWaitcomment() {
            return waitcomment;
        }

        public int getWaitpay() {
            return waitpay;
        }

        public int getWaitreceipt() {
            return waitreceipt;
        }

        public void setCoupons(int coupons) {
            this.coupons = coupons;
        }

        public void setWaitcomment(int waitcomment) {
            this.waitcomment = waitcomment;
        }

        public void setWaitpay(int waitpay) {
            this.waitpay = waitpay;
        }

        public void setWaitreceipt(int waitreceipt) {
            this.waitreceipt = waitreceipt;
        }
    }
}
