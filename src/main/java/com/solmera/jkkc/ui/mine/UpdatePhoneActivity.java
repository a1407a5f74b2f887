/*
 * First step of changing the account's phone number: it proves the user still controls the stored
 * number. The screen shows that number masked, sends an SMS code to it with type "check_mobile",
 * and checks the typed code against it. On success it opens UpdatePhoneTwoActivity and finishes
 * itself. Both requests share httpCall, so starting one cancels the other if it is still pending.
 */
package com.solmera.jkkc.ui.mine;

import android.content.Intent;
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

public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_verycode)
    EditText etVerycode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Set by checkCode and read by submitCode, so checkCode must run first.
     */
    private String verifyCode;
    private okhttp3.Call httpCall;
    private GetCodeTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setHeaderTitle("修改手机号");
        // Built with a 60000 ms total, a 1000 ms step and the get-code button it drives;
        // requestCode starts it.
        timer = new GetCodeTimer(60000, 1000, btnGetCode, this);
    }

    @OnClick({R.id.iv_back, R.id.btn_get_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.btn_next:
                // The code is only submitted when checkCode accepts it; otherwise a toast is shown
                // and nothing is sent.
                if (checkCode()) {
                    submitCode();
                }
                break;
        }
    }

    private boolean checkCode() {

        // Only an empty code after trimming is rejected; the content and length are left for the
        // server to check.
        boolean result = true;
        verifyCode = etVerycode.getText().toString().trim();

        if (android.text.TextUtils.isEmpty(verifyCode)) {
            showToast("验证码为空或者格式不正确");
            result = false;
        }

        return result;
    }

    /**
     * Sends the token, stored mobile and code to MOBILE_URL with GET. A server error shows its
     * message if it has one. Success moves to step two and closes this screen, so Back does not
     * return here.
     */
    private void submitCode() {
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }
        HttpCaller httpCaller = new HttpCaller(this);

        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPrefs.getToken(this));
        params.put("mobile", SharedPrefs.getMobile(this));
        params.put("code", verifyCode);

        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean status) {
                if (!android.text.TextUtils.isEmpty(status.getMsg())) {
                    showToast(status.getMsg());
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("UpdatePhoneActivity", "getCode-content=" + content);

                showToast("验证成功");
                Intent intent = new Intent(UpdatePhoneActivity.this, UpdatePhoneTwoActivity.class);
                startActivity(intent);
                finish();

            }
        });
        httpCall = httpCaller.get(ApiUrls.MOBILE_URL, params);
    }

    private void requestCode() {
        // The countdown starts before the request is sent and keeps running even if the request
        // fails.
        timer.start();
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", SharedPrefs.getMobile(this));
        // The type "check_mobile" asks for a code to the current number, unlike the "reset_mobile"
        // code that step two sends to the new number.
        params.put("type", "check_mobile");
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
                Logger.logError("UpdatePhoneActivity", "getCode-content=" + content);
                DateStringBean dateStringBean = JSON.parseObject(content, DateStringBean.class);
                showToast("验证码已经发送至您的手机，请注意查收");
            }
        });
        httpCall = httpCaller.get(ApiUrls.SMS_CAPTCHA_URL, params);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so the shown number follows whatever is stored. The characters at
        // index 3 to 6 are masked, e.g. "13812345678" becomes "138****5678". A stored value
        // shorter than 3 characters makes replace throw StringIndexOutOfBoundsException.
        if (!android.text.TextUtils.isEmpty(SharedPrefs.getMobile(this))) {
            StringBuilder builder = new StringBuilder(SharedPrefs.getMobile(this));
            builder.replace(3, 7, "****");
            tvPhone.setText(builder.toString());
        }
    }
}
