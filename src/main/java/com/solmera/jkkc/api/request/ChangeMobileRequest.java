/*
 * Form body with token, new mobile number and code, rebuilt once all three are in params.
 */
package com.solmera.jkkc.api.request;

/**
 * 修改手机号请求体
 */

public class ChangeMobileRequest extends BaseRequest {
    public ChangeMobileRequest(String token, String mobile, String code) {
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("code", code);
        this.buildRequest(params);
    }
}
