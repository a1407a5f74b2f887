/*
 * Status reply that wraps a page of comments, where DataBean holds a total and the list.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class Commentbean extends StatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing ties total to data.size(). total reads 0 when it is never set, while data stays
     * null.
     */
    public static class DataBean {
        private int total;
        private List<CommentInfo> data;

        public int getTotal() {
            return total;
        }

        public List<CommentInfo> getData() {
            return data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setData(List<CommentInfo> data) {
            this.data = data;
        }
    }
}
