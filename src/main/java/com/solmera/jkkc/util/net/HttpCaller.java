/*
 * Sends HTTP requests through OkHttpUtil and hands each outcome back to the thread that created
 * the caller, as one of two callback styles. OkHttp calls the public callback on a background
 * thread. That callback packs the body or the failure text into a Message and posts it to handler,
 * which runs on the creating thread's Looper. handler parses a successful body as a StatusBean. A
 * code of "1" counts as success, "16001" or "16002" shows a shared login-expired dialog, and any
 * other code is reported as an error. Constructor extras decide the route: a non-empty array sends
 * results to argsCallback together with the extras, and otherwise they go to resultCallback, so
 * the matching setter must be called before the response arrives.
 */
package com.solmera.jkkc.util.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.util.Logger;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each instance keeps one set of callbacks and one extras array, and every request made through it
 * reports to them.
 */
public class HttpCaller {

    /**
     * The application context is what is passed to OkHttpUtil for every request; it is null when
     * the constructor received null.
     */
    private Context appContext;
    /**
     * The context passed in by the caller, used to show the login dialog
     */
    private Context activityContext;

    /**
     * Used when extras is empty; it must be set before a response arrives, or the handler cannot
     * deliver the result.
     */
    private ResultCallback resultCallback;
    /**
     * Used only when extras has at least one element, and receives those extras back with every
     * result.
     */
    private ArgsCallback argsCallback;

    private static int SUCCESS_WHAT = 1;
    private static int FAILURE_WHAT = 0;

    /**
     * The varargs array from the constructor, returned unchanged with every argsCallback result so
     * a shared listener can tell requests apart.
     */
    private Object[] extras;


    /**
     * Runs on an OkHttp worker thread, so it only records the outcome in a Message and leaves
     * every callback call to handler.
     */
    public Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Logger.logError("okHttp", "onFailure error : " + e.getMessage());
            Message msg = new Message();
            msg.what = FAILURE_WHAT;
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Call call, Response response) {
            Logger.logError("okHttp", "response.code()=" + response.code());
            Message msg = new Message();
            try {
                if (response.isSuccessful()) {
                    // The body is read to a string here, on the worker thread, so only a String is
                    // sent across threads; an exception from reading it is caught below and
                    // becomes a failure message.
                    msg.getData().putString("res", response.body().string());
                    msg.what = SUCCESS_WHAT;
                    handler.sendMessage(msg);
                } else {
                    msg.what = FAILURE_WHAT;
                    msg.getData().putString("res", response.message());
                    // The HTTP status goes in as text so the failure branch can compare it with
                    // the expiry codes; transport failures in onFailure carry no "code" at all.
                    msg.getData().putString("code", "" + response.code());
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                msg.what = FAILURE_WHAT;
                msg.getData().putString("res", e.getMessage());
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Built with the constructor that takes no Looper, so it binds to the Looper of the thread
     * that creates the HttpCaller; that thread must have one, for example the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == SUCCESS_WHAT) {
                try {
                    String result = message.getData().getString("res");
                    if (result != null) {
                        StatusBean statusBean = JSON.parseObject(result, StatusBean.class);
                        // A body with no code makes getCode() null, and the resulting exception
                        // lands in the catch below, which reports an error with an empty message.
                        if (statusBean.getCode().equals("1")) {
                            if (extras != null && extras.length != 0) {
                                argsCallback.onSuccess(result, extras);
                            } else {
                                resultCallback.onSuccess(result);
                            }
                        } else {
                            Log.e("okHttp", "statues-code=" + statusBean.getCode() + ",msg=" + statusBean.getMsg());

                            // Expiry codes open the login dialog and skip both error callbacks, so
                            // the caller hears nothing for that request.
                            if (statusBean.getCode() != null && (statusBean.getCode().equals("16001") || statusBean.getCode().equals("16002"))) {
                                showLoginExpiredDialog();
                            } else {
                                if (extras != null && extras.length != 0) {
                                    argsCallback.onError(statusBean, extras);
                                } else {
                                    resultCallback.onError(statusBean);
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // Covers parse failures and exceptions thrown by the callbacks themselves;
                    // either way the caller receives a StatusBean whose message is "" and whose
                    // code is unset.
                    e.printStackTrace();
                    StatusBean statusBean = new StatusBean();
                    statusBean.setMsg("");
                    if (extras != null && extras.length != 0) {
                        argsCallback.onError(statusBean, extras);
                    } else {
                        resultCallback.onError(statusBean);
                    }
                }
            } else {

                String result = message.getData().getString("res");
                String code = message.getData().getString("code");

                // For an HTTP error the message is the response's reason text and the code is the
                // status, such as "404". For an IOException both "res" and "code" are null.
                StatusBean statusBean = new StatusBean();
                statusBean.setMsg(result);
                statusBean.setCode(code);

                if (statusBean.getCode() != null && (statusBean.getCode().equals("16001") || statusBean.getCode().equals("16002"))) {
                    showLoginExpiredDialog();
                } else {
                    if (extras != null && extras.length != 0) {
                        argsCallback.onError(statusBean, extras);
                    } else {
                        resultCallback.onError(statusBean);
                    }
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * With no extra arguments, extras is an empty array, so results go to resultCallback. A null
     * context leaves both contexts null.
     */
    public HttpCaller(Context context, Object... extras) {
        if (context != null) {
            appContext = context.getApplicationContext();
            activityContext = context;
        }
        this.extras = extras;
    }


    /**
     * Static, so one dialog is shared by all callers. It is built again when a caller from another
     * activity needs it or after its button was pressed, and repeated expiry responses reuse it
     * instead of stacking dialogs.
     */
    private static Dialog loginDialog = null;

    /**
     * Needs a non-null activityContext. A context that is not an activity cannot show a dialog, so
     * LoginActivity is started directly in a new task. An activity that is finishing shows nothing.
     */
    private void showLoginExpiredDialog() {
        if (!(activityContext instanceof Activity)) {
            Intent intent_login = new Intent(activityContext, LoginActivity.class);
            intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityContext.startActivity(intent_login);
            return;
        }
        if (((Activity) activityContext).isFinishing()) {
            return;
        }
        // Builds a new dialog when there is none or when the existing one belongs to another
        // activity; otherwise the one already showing is reused.
        if (loginDialog == null || loginDialog.getOwnerActivity() != activityContext) {
            loginDialog = new Dialog(activityContext, R.style.Dialog);
            loginDialog.setOwnerActivity((Activity) activityContext);
            loginDialog.setContentView(R.layout.dialog_choose_address);
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setCancelable(false);
        }
        TextView tv_title = (TextView) loginDialog.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) loginDialog.findViewById(R.id.tv_text);
        LinearLayout llt_two = (LinearLayout) loginDialog.findViewById(R.id.llt_two);
        Button btn_ok = (Button) loginDialog.findViewById(R.id.btn_ok);
        tv_title.setText("登录失效");
        tv_ok.setText("您长时间未操作,请重新登录后再使用吧~");
        llt_two.setVisibility(View.GONE);
        btn_ok.setVisibility(View.VISIBLE);
        // The listener is set again on every call, so the button opens LoginActivity from the
        // activity of the latest caller.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
                // Clearing the static field makes the next expiry build a new dialog instead of
                // showing the dismissed one.
                loginDialog = null;
                Intent intent_login = new Intent(activityContext, LoginActivity.class);
                activityContext.startActivity(intent_login);
            }
        });
        loginDialog.show();
    }

    /**
     * Get request
     *
     * @param url    Interface address
     * @param params Parameters
     */
    public Call get(String url, Map<String, String> params) {
        return OkHttpUtil.get(appContext, url, params, callback);
    }

    /**
     * Post request
     *
     * @param url     Interface address
     * @param reqBody
     */
    public Call post(String url, RequestBody reqBody) {
        return OkHttpUtil.post(appContext, url, reqBody, callback);
    }

    /**
     * Post request of the params as a form
     *
     * @param url    Interface address
     * @param params Parameters
     */
    public Call post(String url, Map<String, String> params) {
        // Each map entry becomes a form field in the map's iteration order; a null value is passed
        // to FormBody.Builder unchanged.
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        return post(url, builder.build());
    }

    /**
     * 在这里需要注意的是
     * okhttp的回调是在子线程，如果想要更新ui，记得用handler.
     * 不能直接调用mainHandler 和runOnUIThread，因为不是所有访问网络的都是activity，
     *
     * @param resultCallback
     */
    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setArgsCallback(ArgsCallback argsCallback) {
        this.argsCallback = argsCallback;
    }

    public Call put(String url, RequestBody reqBody) {
        return OkHttpUtil.delete(appContext, url, reqBody, callback);
    }

    public Call delete(String url, RequestBody reqBody) {
        return OkHttpUtil.put(appContext, url, reqBody, callback);
    }


    public interface ResultCallback {

        void onSuccess(String data);

        void onError(StatusBean error);
    }

    public interface ArgsCallback {
        /**
         * 请求成功
         *
         * @param res success
         */
        void onSuccess(String res, Object... extras);


        /**
         * 请求失败
         *
         * @param error error massage
         */
        void onError(StatusBean error, Object... extras);
    }
}
