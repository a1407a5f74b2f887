/*
 * Connects the views of the login layout to fields on a LoginActivity. Clicks on eight of them,
 * the back icon, the get-code, use-password, login, forgot-password and fast-login buttons and the
 * two eye icons, go to the activity's single onClick. The constructor resolves each id through the
 * Finder on source, failing on any missing one, and stores every clickable view privately as well
 * as on the target. unbind undoes this in three steps: it nulls the target's seventeen fields,
 * detaches the eight listeners and drops the target. A repeated call throws.
 */
package com.solmera.jkkc.ui.login;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class LoginActivityBinder<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind checks it to refuse a second run.
     */
    protected T target;

    /**
     * One private field per clickable view; unbind reads these rather than the target's fields,
     * because it nulls those first.
     */
    private View viewIvBack;
    private View viewBtnGetCode;
    private View viewBtnUsePwd;
    private View viewBtnLogin;
    private View viewBtnForgotPwd;
    private View viewBtnFastLogin;
    private View viewImageEye;
    private View viewImageEyeClose;

    public LoginActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView keeps the uncast View for the listener and the
        // private field; the quoted text is only used in the error for a missing id.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        // All eight listeners forward to the same target.onClick, so that method tells the views
        // apart by clickedView's id; DebouncingOnClickListener first filters rapid repeat clicks.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.btnHeaderRight = finder.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
        target.rlHeader = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        // Each clickable view follows the same four steps: find, cast to the field's type, store
        // privately, attach the forwarding listener.
        view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        viewBtnGetCode = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_use_pwd, "field 'btnUsePwd' and method 'onClick'");
        target.btnUsePwd = finder.castView(view, R.id.btn_use_pwd, "field 'btnUsePwd'", Button.class);
        viewBtnUsePwd = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without a click handler take the single-step findRequiredViewAsType and get no
        // private copy, so unbind only nulls their fields.
        target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etVerycode = finder.findRequiredViewAsType(source, R.id.et_verycode, "field 'etVerycode'", EditText.class);
        // The three LinearLayout containers are bound only as fields; nothing here attaches a
        // listener to them.
        target.llyFastLogin = finder.findRequiredViewAsType(source, R.id.lly_fast_login, "field 'llyFastLogin'", LinearLayout.class);
        target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = finder.findRequiredView(source, R.id.btn_forgot_pwd, "field 'btnForgotPwd' and method 'onClick'");
        target.btnForgotPwd = finder.castView(view, R.id.btn_forgot_pwd, "field 'btnForgotPwd'", Button.class);
        viewBtnForgotPwd = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_fast_login, "field 'btnFastLogin' and method 'onClick'");
        target.btnFastLogin = finder.castView(view, R.id.btn_fast_login, "field 'btnFastLogin'", Button.class);
        viewBtnFastLogin = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llyAccountLogin = finder.findRequiredViewAsType(source, R.id.lly_account_login, "field 'llyAccountLogin'", LinearLayout.class);
        target.llyFastloginNotice = finder.findRequiredViewAsType(source, R.id.lly_fastlogin_notice, "field 'llyFastloginNotice'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.image_eye, "field 'imageEye' and method 'onClick'");
        target.imageEye = finder.castView(view, R.id.image_eye, "field 'imageEye'", ImageView.class);
        viewImageEye = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.image_eye_close, "field 'imageEyeClose' and method 'onClick'");
        target.imageEyeClose = finder.castView(view, R.id.image_eye_close, "field 'imageEyeClose'", ImageView.class);
        viewImageEyeClose = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guard against a double unbind: target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvHeaderTitle = null;
        target.btnHeaderRight = null;
        target.rlHeader = null;
        target.btnGetCode = null;
        target.btnUsePwd = null;
        target.btnLogin = null;
        target.etPhone = null;
        target.etVerycode = null;
        target.llyFastLogin = null;
        target.etPwd = null;
        target.btnForgotPwd = null;
        target.btnFastLogin = null;
        target.llyAccountLogin = null;
        target.llyFastloginNotice = null;
        target.imageEye = null;
        target.imageEyeClose = null;

        // Detaching goes through the private copies, and each is then nulled so this binder keeps
        // no view.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnGetCode.setOnClickListener(null);
        viewBtnGetCode = null;
        viewBtnUsePwd.setOnClickListener(null);
        viewBtnUsePwd = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnForgotPwd.setOnClickListener(null);
        viewBtnForgotPwd = null;
        viewBtnFastLogin.setOnClickListener(null);
        viewBtnFastLogin = null;
        viewImageEye.setOnClickListener(null);
        viewImageEye = null;
        viewImageEyeClose.setOnClickListener(null);
        viewImageEyeClose = null;

        // Cleared last, after all views are released, so a later call fails at the guard above.
        this.target = null;
    }
}
