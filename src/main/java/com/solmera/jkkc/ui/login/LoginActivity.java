/*
 * Login screen that signs a user in with a phone number plus either an SMS code or a password. The
 * useCodeLogin flag, switched by the two mode buttons, decides which views show and which request
 * login sends. After either login succeeds, the account data is saved, the phone number becomes
 * the push alias, and the screen closes. Before closing it opens SetPwdActivity with the token
 * when is_register() is true. RESULT_OK is returned only when PAGE_FROM was "Main". All requests
 * share pendingCall, so each new one cancels the last.
 */
package com.solmera.jkkc.ui.login;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.LoginRequest;
import com.solmera.jkkc.api.request.SmsCodeRequest;
import com.solmera.jkkc.model.AccountBean;
import com.solmera.jkkc.model.DateStringBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.push.PushHelper;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * description： 登录页
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_verycode)
    EditText etVerycode;
    @BindView(R.id.image_eye)
    ImageView imageEye;
    @BindView(R.id.image_eye_close)
    ImageView imageEyeClose;
    @BindView(R.id.btn_use_pwd)
    Button btnUsePwd;
    @BindView(R.id.btn_forgot_pwd)
    Button btnForgotPwd;
    @BindView(R.id.lly_fastlogin_notice)
    LinearLayout llyFastloginNotice;
    @BindView(R.id.btn_fast_login)
    Button btnFastLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.lly_account_login)
    LinearLayout llyAccountLogin;
    @BindView(R.id.lly_fast_login)
    LinearLayout llyFastLogin;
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
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    // true:验证码登录   false：密码登录
    private boolean useCodeLogin = true;
    /**
     * Null when the extra is absent. Only the value "Main" changes behaviour, by returning
     * RESULT_OK after a successful login.
     */
    private String pageFrom;//页面来源
    /**
     * Set from the trimmed phone field by login and by sendLoginCode.
     */
    private String phone;
    /**
     * Holds the latest request of any kind. Code, fast-login and password-login requests each
     * cancel it before replacing it.
     */
    private Call pendingCall;
    private GetCodeTimer countDownTimer;

    private void readPageFrom() {
        Intent intent = getIntent();
        pageFrom = intent.getStringExtra("PAGE_FROM");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView has inflated the layout and before
        // initView, which uses btnGetCode and etPwd.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        readPageFrom();
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The screen opens in SMS-code mode, matching useCodeLogin's initial value of true.
        setHeaderTitle("手机验证码登录");

        //验证码倒计时
        countDownTimer = new GetCodeTimer(60 * 1000, 1000, btnGetCode, this);
        //设置EditText输入模式
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 手机号+验证码快速登录
     */
    private void fastLogin(final String phone, String verycode) {
        // Cancelling first stops a slower earlier reply, such as a pending code request, from
        // reaching its callback after this login starts.
        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        // phone is final so the success callback can still use it as the push alias.
        SmsCodeRequest smsRequest = new SmsCodeRequest(phone, verycode);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {
                if (!TextUtils.isEmpty(statusBean.getMsg())) {
                    showToast(statusBean.getMsg());
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("LoginActivity", "fastLogin-content received");
                AccountBean accountBean = JSON.parseObject(content, AccountBean.class);
                showToast("登录成功");
                // Account data is saved before either navigation branch runs, so it is stored
                // whichever branch is taken.
                SharedPrefs.saveAccountInfo(LoginActivity.this, accountBean.getData());
                PushHelper.setAlias(LoginActivity.this, phone);//设置推送别名

                //页面跳转逻辑
                //1、跳转到设置密码界面
                if (accountBean.getData().is_register()) {
                    // When is_register() is true, SetPwdActivity opens with the account token in
                    // the "token" extra, which its readToken reads. This screen still closes
                    // afterwards.
                    Intent intent = new Intent(LoginActivity.this, SetPwdActivity.class);
                    intent.putExtra("token", accountBean.getData().getToken());
                    startActivity(intent);
                    // Both branches set RESULT_OK only when pageFrom is "Main" and then finish, so
                    // a caller that passed "Main" learns the login succeeded. Both the
                    // constant-first equals and the isEmpty check treat null as "not Main".
                    if ("Main".equals(pageFrom)) setResult(Activity.RESULT_OK);
                    finish();
                } else {//2、关闭登陆页面、再返回个人中心或装备
                    if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals("Main")) {
                        setResult(Activity.RESULT_OK);
                    }
                    finish();
                }
            }
        });
        pendingCall = caller.post(ApiUrls.SESSION_CODE_URL, smsRequest.build());
    }

    /**
     * 单击事件响应
     */
    @OnClick({R.id.btn_get_code, R.id.image_eye, R.id.image_eye_close, R.id.btn_use_pwd, R.id.btn_forgot_pwd, R.id.btn_fast_login,
            R.id.btn_login, R.id.iv_back})
    public void onClick(View view) {
        // Dispatches every bound click. image_eye and image_eye_close swap the masking of the
        // password field and which eye icon shows.
        switch (view.getId()) {
            case R.id.btn_get_code://获取登陆验证码
                sendLoginCode();
                break;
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
            case R.id.btn_use_pwd://密码登录
                // Switches to password mode. It shows the account-login group and hides the code
                // button, code group and notice. It also resets the eye toggle to masked, so the
                // field is hidden after every switch.
                useCodeLogin = false;
                setHeaderTitle("手机密码登录");
                llyAccountLogin.setVisibility(View.VISIBLE);
                btnGetCode.setVisibility(View.GONE);
                llyFastLogin.setVisibility(View.GONE);
                llyFastloginNotice.setVisibility(View.GONE);

                imageEye.setVisibility(View.GONE);
                imageEyeClose.setVisibility(View.VISIBLE);
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.btn_forgot_pwd://跳转到忘记密码页
                // No PAGE_FROM extra is added, so FindUpdatePwdActivity opens in recover mode and
                // asks for retrieve_password codes.
                startActivity(new Intent(LoginActivity.this, FindUpdatePwdActivity.class));
                break;
            case R.id.btn_fast_login://返回验证码登录
                // Returns to code mode. The password group is hidden but its text and eye state
                // are kept; login ignores them while useCodeLogin is true.
                useCodeLogin = true;
                setHeaderTitle("手机验证码登录");
                btnGetCode.setVisibility(View.VISIBLE);
                llyFastLogin.setVisibility(View.VISIBLE);
                llyFastloginNotice.setVisibility(View.VISIBLE);
                llyAccountLogin.setVisibility(View.GONE);
                break;
            case R.id.btn_login://登陆
                login();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 密码登录
     */
    private void accountLogin(final String phone, final String password) {
        // The progress view is used only for password login and is hidden again in both callbacks.
        progressView.setVisibility(View.VISIBLE);
        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        LoginRequest request = new LoginRequest(phone, password);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {
                progressView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(statusBean.getMsg())) {
                    showToast(statusBean.getMsg());
                }
            }

            @Override
            public void onSuccess(String content) {
                progressView.setVisibility(View.GONE);
                Logger.logError("LoginActivity", "accLogin-content received");
                AccountBean accountBean = JSON.parseObject(content, AccountBean.class);
                showToast("登录成功");

                // The password typed here is written into the returned account data before it is
                // saved.
                accountBean.getData().setPwd(password);
                SharedPrefs.saveAccountInfo(LoginActivity.this, accountBean.getData());
                PushHelper.setAlias(LoginActivity.this, phone);//设置推送别名

                //页面跳转逻辑
                //1、跳转到设置密码界面
                if (accountBean.getData().is_register()) {
                    Intent intent = new Intent(LoginActivity.this, SetPwdActivity.class);
                    intent.putExtra("token", accountBean.getData().getToken());
                    startActivity(intent);
                    if ("Main".equals(pageFrom)) setResult(Activity.RESULT_OK);
                    finish();
                } else {//2、关闭登陆页面、再返回个人中心或装备
                    if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals("Main")) {
                        setResult(Activity.RESULT_OK);
                    }
                    finish();
                }
            }
        });
        // Posted to SESSION_PASSWORD_URL; the Call is kept in pendingCall so a later request can
        // cancel it.
        pendingCall = caller.post(ApiUrls.SESSION_PASSWORD_URL, request.build());
    }

    /**
     * 登录逻辑
     */
    private void login() {
        // The phone is checked first, then useCodeLogin decides which second field must be
        // non-empty. Only emptiness is checked after trimming, so " 12345 " becomes "12345" and
        // passes.
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码为空或者错误");
        } else if (useCodeLogin) {//快速登录
            String codeStr = etVerycode.getText().toString().trim();
            if (TextUtils.isEmpty(codeStr)) {
                showToast("请输入6位数字验证码");
            } else {
                //验证码登录
                fastLogin(phone, codeStr);
            }
        } else {
            String pwdStr = etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwdStr)) {
                showToast("密码为空或者不是6-16位");
            } else {
                accountLogin(phone, pwdStr);
            }
        }
    }

    /**
     * 发送登陆验证码
     */
    private void sendLoginCode() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号为空或者格式不正确，请重新输入");
        } else {
            // The countdown starts before the request, so it keeps running even if sending the
            // code fails.
            countDownTimer.start();
            if (pendingCall != null && !pendingCall.isCanceled()) {
                pendingCall.cancel();
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", phone);
            // Code type "login" sets this request apart from the reset_password and
            // retrieve_password codes that FindUpdatePwdActivity asks for.
            map.put("type", "login");
            map.put("token", "");
            HttpCaller caller = new HttpCaller(this);
            caller.setResultCallback(new HttpCaller.ResultCallback() {
                @Override
                public void onSuccess(String content) {
                    Logger.logError("LoginActivity", "getCode-content=" + content);
                    DateStringBean bean = JSON.parseObject(content, DateStringBean.class);
                    showToast("验证码已经发送至您的手机，请注意查收");
                }

                @Override
                public void onError(StatusBean statusBean) {
                    if (!TextUtils.isEmpty(statusBean.getMsg())) {
                        showToast(statusBean.getMsg());
                    }
                }
            });
            pendingCall = caller.post(ApiUrls.SMS_CAPTCHA_URL, map);
        }
    }
}
