/*
 * Pairs a list of RecommendInfo goods with one TopicsBean; it is the element type of
 * HomePageBean.DataBean's featured list and neither extends StatusBean nor is Serializable.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class FeaturedBean {
    private List<RecommendInfo> goods;
    private TopicsBean topics;

    public List<RecommendInfo> getGoods() {
        return goods;
    }

    public TopicsBean getTopics() {
        return topics;
    }

    public void setGoods(List<RecommendInfo> goods) {
        this.goods = goods;
    }

    public void setTopics(TopicsBean topics) {
        this.topics = topics;
    }
}
