/*
 * Collects request parameters in a map and turns them into an OkHttp form body, logging only the
 * keys. Subclasses fill params in their constructors and call buildRequest again. Callers then
 * take the body from build().
 */
package com.solmera.jkkc.api.request;

import com.solmera.jkkc.util.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 请求基类
 */

public class BaseRequest {
    /** 参数 */
    protected Map<String, String> params = new HashMap<>();
    /** 请求体 */
    protected FormBody.Builder requestBuilder;

    /**
     * 构造方法
     */
    public BaseRequest() {
        // Runs before any subclass puts, so every instance starts with an empty builder instead of
        // null.
        this.buildRequest(params);
    }

    /**
     * 构造请求
     */
    public RequestBody build() {
        return requestBuilder == null ? null : requestBuilder.build();
    }

    /**
     * 构造请求
     */
    public void buildRequest(Map<String, String> params) {
        // Replaces any earlier builder, so the body holds only the map given in this call.
        requestBuilder = new FormBody.Builder();

        String logInfo = "";
        boolean isFirst = true;

        // HashMap iteration order is unspecified, so form fields may not follow insertion order.
        for (String key : params.keySet()) {
            String value = params.get(key);
            requestBuilder.add(key, value);
            // 日志中不输出参数值，避免泄露密码、token等
            logInfo += (isFirst ? "" : ",") + "\"" + key + "\":\"***\"";
            isFirst = false;
        }

        // An empty map, as in the constructor call, writes no log line.
        if (params.size() > 0) {
            Logger.logInfo("okHttp", "Request : {" + logInfo + "}");
        }
    }
}
