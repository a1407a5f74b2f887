/*
 * Form body carrying token, coo_id and a goods string passed through unchanged.
 */
package com.solmera.jkkc.api.request;

/**
 * 机构商品请求体
 */

public class CooGoodsRequest extends BaseRequest {
    public CooGoodsRequest(String token, String coo_id, String goods) {
        params.put("token", token);
        params.put("coo_id", coo_id);
        params.put("goods", goods);
        this.buildRequest(params);
    }
}
