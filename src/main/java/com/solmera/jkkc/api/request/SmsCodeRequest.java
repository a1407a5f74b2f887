/*
 * Form body with the mobile number and code under the keys mobile and code.
 */
package com.solmera.jkkc.api.request;

/**
 * 手机号与验证码请求体
 */

public class SmsCodeRequest extends BaseRequest {
    public SmsCodeRequest(String mobile, String code) {
        params.put("mobile", mobile);
        params.put("code", code);
        this.buildRequest(params);
    }
}
