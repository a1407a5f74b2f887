/*
 * Second step of changing the phone number: it verifies and saves the new number. requestCode
 * captures the typed number in newPhone and sends an SMS code to it with type "reset_mobile".
 * submitNewPhone then sends that captured number and the typed code. On success it saves the
 * number locally as both mobile and name, then finishes. Both requests share httpCall, so starting
 * one cancels the other if it is still pending.
 */
package com.solmera.jkkc.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.ChangeMobileRequest;
import com.solmera.jkkc.model.DateStringBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.login.GetCodeTimer;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */

public class UpdatePhoneTwoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verycode)
    EditText etVerycode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    private String verifyCode;
    private okhttp3.Call httpCall;

    private GetCodeTimer timer;
    /**
     * Filled only by requestCode, so a code must be requested before finishing. If the phone field
     * is edited after that, the number submitted is still the one captured at request time.
     */
    private String newPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_two);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setHeaderTitle("修改手机号");
        // Built with a 60000 ms total, a 1000 ms step and the get-code button; started only when a
        // number was entered.
        timer = new GetCodeTimer(60000, 1000, btnGetCode, this);
    }

    @OnClick({R.id.iv_back, R.id.btn_get_code, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.btn_finish:
                if (checkCode()) {
                    submitNewPhone();
                }
                break;
        }
    }

    private boolean checkCode() {
        boolean result = true;
        verifyCode = etVerycode.getText().toString().trim();

        // Fails when either the code is empty or no code was ever requested (newPhone still null
        // or empty), and shows one toast for both cases.
        if (android.text.TextUtils.isEmpty(verifyCode) || android.text.TextUtils.isEmpty(newPhone)) {
            showToast("验证码为空或者格式不正确，请重新输入");
            result = false;
        }

        return result;
    }

    /**
     * Sends a DELETE to MOBILE_URL with a ChangeMobileRequest body built from the token, newPhone
     * and verifyCode. An error shows the server's message if present, and the stored number is
     * left unchanged.
     */
    private void submitNewPhone() {
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }

        ChangeMobileRequest changeRequest = new ChangeMobileRequest(SharedPrefs.getToken(this), newPhone, verifyCode);
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean status) {
                if (!android.text.TextUtils.isEmpty(status.getMsg())) {
                    showToast(status.getMsg());
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("UpdatePhoneTwoActivity", "getCode-content=" + content);
                // Even on success the server's own message is shown as the toast.
                StatusBean status = JSON.parseObject(content, StatusBean.class);
                showToast(status.getMsg());

                SharedPrefs.saveMobile(UpdatePhoneTwoActivity.this, newPhone);
                // The new number is also saved as the display name, so both prefs hold the same
                // value after the change.
                SharedPrefs.saveName(UpdatePhoneTwoActivity.this, newPhone);
                finish();
            }
        });
        httpCall = httpCaller.delete(ApiUrls.MOBILE_URL, changeRequest.build());
    }

    private void requestCode() {
        // Captures the number now; submitNewPhone later uses this value, not the field's current
        // text.
        newPhone = etPhone.getText().toString().trim();

        if (android.text.TextUtils.isEmpty(newPhone)) {
            showToast("手机号为空或者格式不正确，请重新输入");
        } else {
            // The countdown starts only for a non-empty number and keeps running whether or not
            // the request succeeds.
            timer.start();
            if (httpCall != null && !httpCall.isCanceled()) {
                httpCall.cancel();
            }

            Map<String, String> params = new HashMap<>();
            params.put("mobile", newPhone);
            params.put("type", "reset_mobile");
            params.put("token", SharedPrefs.getToken(this));

            HttpCaller httpCaller = new HttpCaller(this);
            httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
                @Override
                public void onError(StatusBean status) {
                    if (!android.text.TextUtils.isEmpty(status.getMsg())) {
                        showToast(status.getMsg());
                    }
                }

                @Override
                public void onSuccess(String content) {
                    Logger.logError("UpdatePhoneTwoActivity", "getCode-content=" + content);
                    DateStringBean dateStringBean = JSON.parseObject(content, DateStringBean.class);
                    showToast("验证码已经发送至您的手机，请注意查收");
                }
            });
            httpCall = httpCaller.get(ApiUrls.SMS_CAPTCHA_URL, params);
        }
    }
}
