/*
 * Holds eight account values as plain fields, each read and written only through its own getter
 * and setter, with no checks, defaults or derived values.
 */
package com.solmera.jkkc.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime computes one from the class
 * shape, and changing members can stop older serialized copies from loading.
 */
public class AccountInfo implements Serializable {
    private String id;

    private String mobile;

    private String username;

    private String pwd;

    private boolean is_register;

    private String status;

    private String token;

    /**
     * Expiry is kept as an unparsed String, and nothing here compares it with the clock.
     */
    private String  token_expire;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getToken_expire() {
        return token_expire;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Primitive boolean, so false means either set to false or never set.
     */
    public boolean is_register() {
        return is_register;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_register(boolean is_register) {
        this.is_register = is_register;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToken_expire(String token_expire) {
        this.token_expire = token_expire;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
