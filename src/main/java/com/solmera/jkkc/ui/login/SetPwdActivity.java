/*
 * Screen that sets a first password, opened by LoginActivity after a login whose data reports
 * is_register(). It reads the account token from the "token" extra and checks that the password
 * field is not empty. It then sends the token and password as a PUT. It closes only when the
 * reply's code is "1"; otherwise it shows the server's message and stays open.
 */
package com.solmera.jkkc.ui.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.solmera.jkkc.api.request.PasswordRequest;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.viewwidget.PressImageView;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.net.HttpCaller;

import okhttp3.Call;

public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.image_eye)
    ImageView imageEye;
    @BindView(R.id.image_eye_close)
    ImageView imageEyeClose;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_back)
    PressImageView ivBack;

    /**
     * validatePassword sets this and it is then passed to submitPassword, so validation must run
     * first.
     */
    private String password;
    /**
     * Holds the in-flight request, so a second tap on finish cancels the first before sending
     * again.
     */
    private Call pendingCall;
    /**
     * Token from the launching Intent; null if no "token" extra was given.
     */
    private String token;

    private void initView() {
        setHeaderTitle("设置密码");
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 请求服务器端，初始化密码
     */
    private void submitPassword(String token, String password) {
        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        PasswordRequest passwordRequest = new PasswordRequest(token, password);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.logError("SetPwdActivity", "initPwd-content=" + content);
                StatusBean bean = JSON.parseObject(content, StatusBean.class);
                // A successful HTTP reply can still carry another code. Only "1" closes the
                // screen; any other code shows the message and lets the user try again.
                if (bean.getCode().equals("1")) {
                    showToast(bean.getMsg());
                    finish();
                } else {
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(StatusBean statusBean) {
                if (!TextUtils.isEmpty(statusBean.getMsg())) {
                    showToast(statusBean.getMsg());
                }
            }
        });
        // Sent as a PUT to PASSWORD_INIT_URL; the Call is kept so a repeat submit can cancel it.
        pendingCall = caller.put(ApiUrls.PASSWORD_INIT_URL, passwordRequest.build());
    }

    private void readToken() {
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        // Views must be bound before initView, which uses etPwd.
        ButterKnife.bind(this);
        readToken();
        initView();
    }

    //判断是否设置密码
    private boolean validatePassword() {
        boolean valid = false;
        // Trimmed, so a value of only spaces counts as empty. No length or content rule is applied
        // here.
        password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            valid = true;
        }
        return valid;
    }

    @OnClick({R.id.image_eye, R.id.image_eye_close, R.id.btn_finish, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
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
                // submitPassword is reached only after validatePassword has stored a non-empty
                // password.
                if (validatePassword()) {
                    submitPassword(token, password);
                }
                break;
            case R.id.iv_back:
                // Back closes this screen without setting a password. LoginActivity has already
                // called finish by the time this screen is open.
                finish();
                break;
            default:
                break;
        }
    }
}
