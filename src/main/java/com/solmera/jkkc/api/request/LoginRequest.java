/*
 * Form body with mobile and password; only the keys, never the values, are logged.
 */
package com.solmera.jkkc.api.request;

/**
 * 登录接口请求体
 */

public class LoginRequest extends BaseRequest {
    public LoginRequest(String mobile, String password) {
        params.put("mobile", mobile);
        params.put("password", password);
        this.buildRequest(params);
    }
}
