/*
 * Status reply that carries a token and its expiry inside DataBean.
 */
package com.solmera.jkkc.model;

public class RefreshTokenBean extends StatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        /**
         * Kept as a string; its format is not checked or parsed here.
         */
        private String token_expire;

        public String getToken() {
            return token;
        }

        public String getToken_expire() {
            return token_expire;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setToken_expire(String token_expire) {
            this.token_expire = token_expire;
        }
    }
}
