/*
 * Status reply whose data is a list of store areas. Each area is an AreaInfo with id, area_name
 * and two booleans.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class StoreAreaBean extends StatusBean {
    private List<AreaInfo> data;

    public List<AreaInfo> getData() {
        return data;
    }

    public void setData(List<AreaInfo> data) {
        this.data = data;
    }

    /**
     * flag and verFlag are kept on the client only: the selected row and the row above it.
     */
    public static class AreaInfo {
        /**
         * Both booleans start false for every new AreaInfo, so a fresh list has no row selected
         * until a setter runs.
         */
        private String id;
        /**
         * The area's display text; no check is made that it is non-empty.
         */
        private String area_name;
        private boolean flag;
        private boolean verFlag;

        public String getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }

        public boolean isFlag() {
            return flag;
        }

        public boolean isVerFlag() {
            return verFlag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setVerFlag(boolean verFlag) {
            this.verFlag = verFlag;
        }
    }
}
