/*
 * Screen that either recovers or changes an account password using a phone number, an SMS
 * verification code and a new password. onCreate binds the views, reads the PAGE_FROM extra and
 * sets the title. The code button posts an SMS request and starts a countdown. The finish button
 * checks the three fields and then sends a PUT that sets the password. Both requests share
 * pendingCall, so starting one cancels whichever call is still outstanding.
 */
package com.solmera.jkkc.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.SetPasswordRequest;
import com.solmera.jkkc.model.DateStringBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FindUpdatePwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verycode)
    EditText etVerycode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.image_eye)
    ImageView imageEye;
    @BindView(R.id.image_eye_close)
    ImageView imageEyeClose;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    /**
     * Holds the PAGE_FROM extra. The "" default is replaced by null when the launching Intent has
     * no such extra, so every check on it goes through TextUtils.isEmpty or a constant-first
     * equals.
     */
    private String pageFrom = "";
    /**
     * validateInput fills these from the trimmed inputs (sendVerifyCode fills only phone), and
     * resetPassword reads them afterwards, so a reset always sends the values from the last
     * validation.
     */
    private String phone, password, verifyCode;
    /**
     * The single request this screen keeps in flight. Each new request cancels it first and then
     * replaces it, so a late reply to an older call does not reach its callback.
     */
    private Call pendingCall;
    private GetCodeTimer countDownTimer;

    private void readPageFrom() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, as when LoginActivity opens this
        // screen from its forgot-password button.
        pageFrom = intent.getStringExtra("PAGE_FROM");
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Only the exact value "modify" gives the change-password title; null, empty or any other
        // value gives the recover-password title.
        if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals("modify")) {
            setHeaderTitle("修改密码");
        } else {
            setHeaderTitle("找回密码");
        }

        // Built once from 60 * 1000 = 60000 and 1000 and bound to the get-code button.
        // sendVerifyCode starts it only after it finds a non-empty phone.
        countDownTimer = new GetCodeTimer(60 * 1000, 1000, btnGetCode, this);
        //设置EditText输入模式
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 判断输入框是否为空
     */
    private boolean validateInput() {
        // Checks run in the order phone, code, password and stop at the first empty field, so only
        // one toast shows. Values are trimmed first, so a field holding only spaces counts as
        // empty.
        boolean valid = false;
        phone = etPhone.getText().toString().trim();
        verifyCode = etVerycode.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号为空或者格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码为为空或者格式不正确，请重新输入");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码为空或者格式不正确，请重新输入");
        } else {
            valid = true;
        }
        return valid;
    }

    //重置密码
    private void resetPassword() {
        // Cancels a still-running code request or an earlier reset, so only this reply reaches the
        // callback.
        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        // Relies on validateInput having just set phone, password and verifyCode. The stored token
        // is sent along with them.
        SetPasswordRequest findPwdRequest = new SetPasswordRequest(
                SharedPrefs.getToken(this), phone, password, verifyCode);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.logError("FindUpdatePwdActivity", "modifypwd-content=" + content);
                StatusBean statusBean = JSON.parseObject(content, StatusBean.class);
                // On any successful HTTP reply the message is shown and the screen closes, without
                // checking the status code inside the reply.
                showToast(statusBean.getMsg());
                finish();
            }

            @Override
            public void onError(StatusBean statusBean) {
                showToast(statusBean.getMsg());
            }
        });
        pendingCall = caller.put(ApiUrls.PASSWORD_SET_URL, findPwdRequest.build());
    }

    /**
     * 请求发送验证码
     */
    private void sendVerifyCode() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else {
            // The countdown starts before the request is sent, so it keeps running even if the SMS
            // request later fails.
            countDownTimer.start();
            if (pendingCall != null && !pendingCall.isCanceled()) {
                pendingCall.cancel();
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", phone);
            // Any non-empty PAGE_FROM, not only "modify", asks for the reset_password code type.
            // Null or empty asks for retrieve_password.
            if (!TextUtils.isEmpty(pageFrom)) {//来自修改密码
                map.put("type", "reset_password");
            } else {//找回密码
                map.put("type", "retrieve_password");
            }
            map.put("token", SharedPrefs.getToken(this));
            HttpCaller caller = new HttpCaller(this);
            caller.setResultCallback(new HttpCaller.ResultCallback() {
                @Override
                public void onSuccess(String content) {
                    Logger.logError("FindUpdatePwdActivity", "getCode-content=" + content);
                    DateStringBean bean = JSON.parseObject(content, DateStringBean.class);
                    showToast("验证码已经发送至您的手机，请注意查收");
                }

                @Override
                public void onError(StatusBean statusBean) {
                    // Empty error messages are skipped, so no blank toast appears.
                    if (!TextUtils.isEmpty(statusBean.getMsg())) {
                        showToast(statusBean.getMsg());
                    }
                }
            });
            pendingCall = caller.post(ApiUrls.SMS_CAPTCHA_URL, map);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_update_pwd);
        // Views must be bound before initView, which uses btnGetCode and etPwd.
        ButterKnife.bind(this);
        readPageFrom();
        initView();
    }

    @OnClick({R.id.btn_get_code, R.id.image_eye, R.id.image_eye_close, R.id.btn_finish, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                sendVerifyCode();
                break;
            // Tapping the open-eye icon masks the password and swaps in the closed-eye icon.
            // image_eye_close does the reverse, so the two icons trade visibility on each tap.
            case R.id.image_eye:
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageEye.setVisibility(View.GONE);
                imageEyeClose.setVisibility(View.VISIBLE);
                break;
            case R.id.image_eye_close:
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageEye.setVisibility(View.VISIBLE);
                imageEyeClose.setVisibility(View.GONE);
                break;
            case R.id.btn_finish:
                // resetPassword runs only after validateInput has passed and filled the fields it
                // reads.
                if (validateInput()) {
                    resetPassword();
                }
                break;
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
