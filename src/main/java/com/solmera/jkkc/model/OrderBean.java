/*
 * Status reply that nests the order list one level down, in DataBean.list.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class OrderBean extends StatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Callers reach the orders through getData().getList(), and either step may return null.
     */
    public static class DataBean {
        private List<OrderInfo> list;

        public List<OrderInfo> getList() {
            return list;
        }

        public void setList(List<OrderInfo> list) {
            this.list = list;
        }
    }
}
