/*
 * Extends StatusBean with a list of ReceiptInfo entries held as given, so it may be null or empty.
 */
package com.solmera.jkkc.model;

import java.util.List;

/**
 * 说明：
 * 收货地址列表Model
 */
public class ReceiptBean extends StatusBean {


    private List<ReceiptInfo> data;

    public List<ReceiptInfo> getData() {
        return data;
    }

    public void setData(List<ReceiptInfo> data) {
        this.data = data;
    }
}
