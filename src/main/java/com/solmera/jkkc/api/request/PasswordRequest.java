/*
 * Form body with token and password, built after both are put into params.
 */
package com.solmera.jkkc.api.request;

/**
 * token与密码请求体
 */

public class PasswordRequest extends BaseRequest {
    public PasswordRequest(String token, String password) {
        params.put("token", token);
        params.put("password", password);
        this.buildRequest(params);
    }
}
