/*
 * Extends StatusBean with one nested DataBean that pairs a CostsBean of two strings, than_free and
 * freight, with a list of DatetimeBean entries, each holding a date, a week string and a list of
 * time strings. Every class here, the nested ones included, implements Serializable, so the whole
 * tree can go through Java serialization together.
 */
package com.solmera.jkkc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：
 * 可选送货时间Model
 */
public class SendTimeBean extends StatusBean implements Serializable{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private CostsBean costs;
        /**
         * Each entry carries its own time list, so slots stay grouped under their date.
         */
        private List<DatetimeBean> datetime;

        public CostsBean getCosts() {
            return costs;
        }

        public List<DatetimeBean> getDatetime() {
            return datetime;
        }

        public void setCosts(CostsBean costs) {
            this.costs = costs;
        }

        public void setDatetime(List<DatetimeBean> datetime) {
            this.datetime = datetime;
        }

        public static class CostsBean implements Serializable {
            /**
             * Both amounts are strings, so any arithmetic needs parsing by the caller.
             */
            private String than_free;

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            private String freight;

            public String getThan_free() {
                return than_free;
            }

            public void setThan_free(String than_free) {
                this.than_free = than_free;
            }
        }

        public static class DatetimeBean implements Serializable {

            private String date;
            private String week;
            /**
             * Held as given; may be null or empty when never set.
             */
            private List<String> time;

            public String getDate() {
                return date;
            }

            public List<String> getTime() {
                return time;
            }

            public String getWeek() {
                return week;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setTime(List<String> time) {
                this.time = time;
            }

            public void setWeek(String week) {
                this.week = week;
            }
        }
    }
}
