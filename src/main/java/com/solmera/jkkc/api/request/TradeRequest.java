/*
 * Form body with a single out_trade_no field taken from the argument.
 */
package com.solmera.jkkc.api.request;

/**
 * 商户订单号请求体
 */

public class TradeRequest extends BaseRequest {
    public TradeRequest(String out_trade_no) {
        params.put("out_trade_no", out_trade_no);
        this.buildRequest(params);
    }
}
