/*
 * Builds the form body for an address: the seven arguments go into the inherited params map under
 * fixed keys. Then buildRequest turns that map into a new builder.
 */
package com.solmera.jkkc.api.request;

/**
 * 地址请求体
 */

public class AddressRequest extends BaseRequest {
    public AddressRequest(String token, String accept_name, String mobile, String address,
                          String doorplate, String longitude, String latitude) {
        params.put("token", token);
        params.put("accept_name", accept_name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("doorplate", doorplate);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // This must come after every put, because the superclass constructor already built an
        // empty body.
        this.buildRequest(params);
    }
}
