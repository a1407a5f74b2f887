/*
 * Form body pairing a token with an order number under the order_no key.
 */
package com.solmera.jkkc.api.request;

/**
 * 订单接口请求体
 */

public class OrderRequest extends BaseRequest {
    public OrderRequest(String token, String order_no) {
        params.put("token", token);
        params.put("order_no", order_no);
        this.buildRequest(params);
    }
}
