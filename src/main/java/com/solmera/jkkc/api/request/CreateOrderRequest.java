/*
 * Form body for placing an order. Unlike most requests, it reads the token from SharedPrefs
 * through the given Context instead of taking it as an argument. The other nine values pass
 * through as strings, and buildRequest runs last so the body holds all ten fields.
 */
package com.solmera.jkkc.api.request;

import android.content.Context;

import com.solmera.jkkc.util.SharedPrefs;

/**
 * 下单接口请求体
 */

public class CreateOrderRequest extends BaseRequest {
    public CreateOrderRequest(Context context, String address_id, String pay_type, String postscript, String accept_time,
                              String goods, String coupon_id, String coo_id, String oneself_lift, String payable_amount) {
        params.put("token", SharedPrefs.getToken(context));
        params.put("address_id", address_id);
        params.put("pay_type", pay_type);
        params.put("postscript", postscript);
        params.put("accept_time", accept_time);
        params.put("goods", goods);
        params.put("coupon_id", coupon_id);
        params.put("coo_id", coo_id);
        params.put("oneself_lift", oneself_lift);
        params.put("payable_amount", payable_amount);
        this.buildRequest(params);
    }
}
