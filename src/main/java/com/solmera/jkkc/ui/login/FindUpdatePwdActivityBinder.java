/*
 * Connects the views of the password-recovery layout to fields on a FindUpdatePwdActivity. Clicks
 * on five of them, the back icon, the get-code button, the finish button and the two eye icons, go
 * to the activity's single onClick. The constructor looks up every view through the Finder on
 * source and fails if any required id is absent. It also keeps each clickable view in a private
 * field. unbind reverses this by nulling the target's fields, detaching the five listeners and
 * dropping the target, so it must follow construction and may run only once.
 */
package com.solmera.jkkc.ui.login;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class FindUpdatePwdActivityBinder<T extends FindUpdatePwdActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; the null value is what marks this
     * binding as already cleared.
     */
    protected T target;

    /**
     * Private copies of the clickable views, kept so unbind can detach their listeners without
     * relying on the target's fields, which it has already nulled by then.
     */
    private View viewIvBack;
    private View viewBtnGetCode;
    private View viewBtnFinish;
    private View viewImageEye;
    private View viewImageEyeClose;

    public FindUpdatePwdActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Clickable views are fetched as plain Views and cast separately because the uncast View
        // is also stored privately and given the listener; the description string only appears in
        // the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        // The listener captures the final target parameter; DebouncingOnClickListener drops rapid
        // repeat clicks, and every forwarded click reaches the same onClick, which must tell views
        // apart by clickedView's id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.btnHeaderRight = finder.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
        target.rlHeader = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        viewBtnGetCode = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.etVerycode = finder.findRequiredViewAsType(source, R.id.et_verycode, "field 'etVerycode'", EditText.class);
        target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        viewBtnFinish = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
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
        // A second unbind stops here with IllegalStateException before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvHeaderTitle = null;
        target.btnHeaderRight = null;
        target.rlHeader = null;
        target.etPhone = null;
        target.btnGetCode = null;
        target.etVerycode = null;
        target.etPwd = null;
        target.btnFinish = null;
        target.imageEye = null;
        target.imageEyeClose = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, and with them
        // a reference to the target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnGetCode.setOnClickListener(null);
        viewBtnGetCode = null;
        viewBtnFinish.setOnClickListener(null);
        viewBtnFinish = null;
        viewImageEye.setOnClickListener(null);
        viewImageEye = null;
        viewImageEyeClose.setOnClickListener(null);
        viewImageEyeClose = null;

        this.target = null;
    }
}
