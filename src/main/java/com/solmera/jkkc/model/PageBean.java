/*
 * Holds four paging counters as plain ints with getters and setters and no logic linking them;
 * nothing here derives total_page from count and per_page, so any relation between them is
 * whatever the filler sets.
 */
package com.solmera.jkkc.model;

/**
 *
 * 说明：分页Model
 */
public class PageBean {

    private int count;
    private int current_page;
    private int per_page;
    private int total_page;

    public int getCount() {
        return count;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
