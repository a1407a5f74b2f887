package com.solmera.jkkc.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.PressImageView;

/**
 * Binds SetPwdActivity's views. The four click sources all land in target.onClick(View), which
 * tells them apart by id.
 */
public class SetPwdActivityBinder<T extends SetPwdActivity> implements Unbinder {
    protected T target;

    private View viewIvBack;
    private View viewBtnFinish;
    private View viewImageEye;
    private View viewImageEyeClose;

    /**
     * target is final so the anonymous listeners can capture it. Fields written here cannot be
     * private in the activity.
     */
    public SetPwdActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.a(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        // Unlike the other login screens, ivBack is typed PressImageView here, so SetPwdActivity
        // must declare it as PressImageView or a supertype.
        target.ivBack = finder.a(view, R.id.iv_back, "field 'ivBack'", PressImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvHeaderTitle = finder.a(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.btnHeaderRight = finder.a(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
        target.rlHeader = finder.a(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        target.etPwd = finder.a(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = finder.a(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = finder.a(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        viewBtnFinish = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the last one
        // has been handled, so repeated taps on finish call onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.image_eye, "field 'imageEye' and method 'onClick'");
        target.imageEye = finder.a(view, R.id.image_eye, "field 'imageEye'", ImageView.class);
        viewImageEye = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.a(source, R.id.image_eye_close, "field 'imageEyeClose' and method 'onClick'");
        target.imageEyeClose = finder.a(view, R.id.image_eye_close, "field 'imageEyeClose'", ImageView.class);
        viewImageEyeClose = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

}
