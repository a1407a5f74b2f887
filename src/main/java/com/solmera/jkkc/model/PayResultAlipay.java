/*
 * Extends StatusBean with a single nested DataBean of three strings, msg, pay_code and status,
 * each reached through a plain accessor with no checks.
 */
package com.solmera.jkkc.model;

import java.io.Serializable;

/**
 * 支付宝结果Model
 */

public class PayResultAlipay extends StatusBean implements Serializable, Cloneable {
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null until setData is called, and getData returns it as stored, so callers reading the
     * nested fields must handle a missing value.
     */
    private DataBean data;

    public static class DataBean implements Serializable {

        private String msg;
        private String pay_code;
        private String status;

        public String getMsg() {
            return msg;
        }

        public String getPay_code() {
            return pay_code;
        }

        public String getStatus() {
            return status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPay_code(String pay_code) {
            this.pay_code = pay_code;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
