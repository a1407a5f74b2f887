/*
 * Form body whose only field is the token read from SharedPrefs through the given Context.
 */
package com.solmera.jkkc.api.request;

import android.content.Context;

import com.solmera.jkkc.util.SharedPrefs;

/**
 * 仅含token的请求体
 */

public class TokenRequest extends BaseRequest {
    public TokenRequest(Context context) {
        params.put("token", SharedPrefs.getToken(context));
        this.buildRequest(params);
    }
}
