/*
 * Server reply with one string field, data, alongside the code and message it inherits from
 * StatusBean.
 */
package com.solmera.jkkc.model;

/**
 * data is the signed order string handed to Alipay.
 */
public class AlipaySignBean extends StatusBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
