/*
 * Form body for order evaluations: fastjson serializes the GoodEvaluate list into one JSON array
 * string under the comment key, next to the token and the order number.
 */
package com.solmera.jkkc.api.request;

import com.alibaba.fastjson.JSONArray;
import com.solmera.jkkc.model.GoodEvaluate;

import java.util.List;

/**
 * 评论接口请求体
 */

public class CommentRequest extends BaseRequest {
    public CommentRequest(String token, String orderNo, List<GoodEvaluate> goods) {
        params.put("token", token);
        params.put("order_no", orderNo);
        params.put("comment", JSONArray.toJSON(goods).toString());
        this.buildRequest(params);
    }
}
