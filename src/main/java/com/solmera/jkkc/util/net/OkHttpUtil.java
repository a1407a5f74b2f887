/*
 * Holds one OkHttpClient shared by the whole process and offers static helpers that build a
 * JSON-accepting request and enqueue it. Each helper returns the Call at once and reports the
 * result later through the given Callback on an OkHttp thread. The Context argument is accepted by
 * every method but not used.
 */
package com.solmera.jkkc.util.net;

import android.content.Context;

import com.solmera.jkkc.util.Logger;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {

    /**
     * Created once in the static block and shared by every request, so all calls share its
     * connection pool and thread pool.
     */
    private final static OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A connection may take up to 15 seconds to open, and each read or write may wait up to 60
        // seconds before the call fails into onFailure.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Get
     *
     * @param context
     * @param url
     * @param reqParam The request parameters
     * @param callback
     * @return Call 对象
     */
    public static Call get(Context context, String url, Map<String, String> reqParam, Callback callback) {
        StringBuilder tempParams = new StringBuilder();
        if (reqParam != null) {
            try {
                int pos = 0;
                for (String key : reqParam.keySet()) {
                    if (pos > 0) {
                        tempParams.append("&");
                    }
                    // Keys go in as given, and values are URL-encoded as UTF-8, so a space becomes
                    // "+". For example, {q: "a b"} becomes "q=a+b". A null value throws, and the
                    // pairs built before it are kept.
                    tempParams.append(String.format("%s=%s", key, URLEncoder.encode(reqParam.get(key), "utf-8")));
                    pos++;
                }
            } catch (Exception e) {
                Logger.logError("OkHttpClientUtil", e.toString());
            }
            // The query is joined to url with "&", not "?". For example, "host/api?x=1" with {q:
            // "a b"} gives "host/api?x=1&q=a+b"; an empty map still adds a trailing "&".
            url = String.format("%s&%s", url, tempParams.toString());
        }

        Logger.logError("OkHttpClientUtil", "url=" + url);
        final Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.header("Accept", "application/json");
        Request request = reqBuilder.url(url).build();
        Call call = client.newCall(request);
        // enqueue runs the request on OkHttp's dispatcher threads and returns at once; the
        // returned Call can be cancelled.
        call.enqueue(callback);
        return call;
    }

    /**
     * Post
     *
     * @param context
     * @param url
     * @param body
     * @param callback
     * @return call 对象
     */
    public static Call post(Context context, String url, RequestBody body, Callback callback) {
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.header("Accept", "application/json");
        Request request = reqBuilder.url(url)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Put
     *
     * @param context
     * @param url
     * @param body
     * @param callback
     * @return Call 对象
     */

    public static Call put(Context context, String url, RequestBody body, Callback callback) {
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.header("Accept", "application/json");
        Request request = reqBuilder.url(url)
                .put(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Delete
     *
     * @param context
     * @param url
     * @param body
     * @param callback
     * @return Call 对象
     */
    public static Call delete(Context context, String url, RequestBody body, Callback callback) {

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.header("Accept", "application/json");
        Request request = reqBuilder.url(url)
                .delete(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
