/*
 * Form body with token, mobile, password and code. buildRequest runs last so all four fields reach
 * the body.
 */
package com.solmera.jkkc.api.request;

/**
 * 设置密码接口请求体
 */

public class SetPasswordRequest extends BaseRequest {
    public SetPasswordRequest(String token, String mobile, String password, String code) {
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", code);
        this.buildRequest(params);
    }
}
