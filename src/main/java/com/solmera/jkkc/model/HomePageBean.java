/*
 * Wraps the nested DataBean in data, beside the inherited StatusBean state; DataBean groups six
 * lists of typed entries and one hot_search String.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class HomePageBean extends StatusBean{
    private DataBean data;
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list is stored by reference and stays null until set, so callers iterating broadcast,
     * carousel or any other list need a null check.
     */
    public static class DataBean {
        private List<BroadcastBean> broadcast;
        private List<CarouselBean> carousel;
        /**
         * Each FeaturedBean carries its own goods list and one TopicsBean, separate from the
         * top-level recommend and topics lists here.
         */
        private List<FeaturedBean> featured;
        /**
         * hot_search is one String, not a list, so any splitting into several terms is left to
         * callers.
         */
        private String hot_search;
        private List<NavigationBean> navigation;
        /**
         * recommend uses RecommendInfo, the same element type as FeaturedBean goods, so entries
         * from both share one type.
         */
        private List<RecommendInfo> recommend;
        private List<TopicsBean> topics;

        public List<BroadcastBean> getBroadcast() {
            return broadcast;
        }

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public List<FeaturedBean> getFeatured() {
            return featured;
        }

        public String getHot_search() {
            return hot_search;
        }

        public List<NavigationBean> getNavigation() {
            return navigation;
        }

        public List<RecommendInfo> getRecommend() {
            return recommend;
        }

        public List<TopicsBean> getTopics() {
            return topics;
        }

        public void setBroadcast(List<BroadcastBean> broadcast) {
            this.broadcast = broadcast;
        }

        public void setCarousel(List<CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public void setFeatured(List<FeaturedBean> featured) {
            this.featured = featured;
        }

        public void setHot_search(String hot_search) {
            this.hot_search = hot_search;
        }

        public void setNavigation(List<NavigationBean> navigation) {
            this.navigation = navigation;
        }

        public void setRecommend(List<RecommendInfo> recommend) {
            this.recommend = recommend;
        }

        public void setTopics(List<TopicsBean> topics) {
            this.topics = topics;
        }
    }
}
