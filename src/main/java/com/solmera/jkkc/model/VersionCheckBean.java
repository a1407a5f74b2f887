/*
 * Extends StatusBean with one nested DataBean of eight fields, some ints and some strings, each
 * behind a plain getter and setter. Unlike the nested beans of PayResultAlipay and SendTimeBean,
 * neither class here implements Serializable, so it cannot go through Java serialization as those
 * do.
 */
package com.solmera.jkkc.model;

public class VersionCheckBean extends StatusBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * has_new and is_force are ints, not booleans, and read 0 when never set.
         */
        private int has_new;
        private String update_time;
        /**
         * version_code is an int while version_name is a string, so only version_code can be
         * compared numerically without parsing.
         */
        private int version_code;
        private String version_name;
        private int is_force;
        /**
         * A string, so no unit or numeric form is enforced.
         */
        private String size;
        private String download_url;
        private String description;

        public int getHas_new() {
            return has_new;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public int getIs_force() {
            return is_force;
        }

        public String getSize() {
            return size;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getDescription() {
            return description;
        }

        public void setHas_new(int has_new) {
            this.has_new = has_new;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
