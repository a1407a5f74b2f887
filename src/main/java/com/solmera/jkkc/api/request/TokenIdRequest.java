/*
 * Form body pairing a token with an id, both sent as plain strings.
 */
package com.solmera.jkkc.api.request;

/**
 * token与id请求体
 */

public class TokenIdRequest extends BaseRequest {
    public TokenIdRequest(String token, String id) {
        params.put("token", token);
        params.put("id", id);
        this.buildRequest(params);
    }
}
