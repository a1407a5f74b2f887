/*
 * Carries a list of GoodsInfoBean rows plus one PageBean beside the inherited StatusBean state;
 * data and page are set separately.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class GoodsListBean extends StatusBean{
    private List<GoodsInfoBean> data;
    private PageBean page;

    public List<GoodsInfoBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setData(List<GoodsInfoBean> data) {
        this.data = data;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }
}
