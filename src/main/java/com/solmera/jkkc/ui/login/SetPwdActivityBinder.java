/*
 * Connects the set-password layout's views to fields on a SetPwdActivity. Clicks on the back icon,
 * the finish button and the two eye icons go to the activity's single onClick. The constructor
 * resolves each id through the Finder on source and keeps the four clickable views privately. This
 * lets unbind detach their listeners after nulling the target's eight fields. unbind must follow
 * the constructor and throws if called again.
 */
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

public class SetPwdActivityBinder<T extends SetPwdActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; a null value means the bindings were already cleared.
     */
    protected T target;

    private View viewIvBack;
    private View viewBtnFinish;
    private View viewImageEye;
    private View viewImageEyeClose;

    public SetPwdActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        // Here the back icon is cast to PressImageView, so castView fails unless the layout
        // declares that class for iv_back.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", PressImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener filters rapid repeat clicks, then hands the view to
        // target.onClick, which separates the four clickable views by id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.btnHeaderRight = finder.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
        target.rlHeader = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        // The password field only gets a field reference, with no listener and no private copy.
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
        // Stops a second unbind before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvHeaderTitle = null;
        target.btnHeaderRight = null;
        target.rlHeader = null;
        target.etPwd = null;
        target.btnFinish = null;
        target.imageEye = null;
        target.imageEyeClose = null;

        // Listeners come off through the private copies, since the target's fields were nulled
        // just above.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnFinish.setOnClickListener(null);
        viewBtnFinish = null;
        viewImageEye.setOnClickListener(null);
        viewImageEye = null;
        viewImageEyeClose.setOnClickListener(null);
        viewImageEyeClose = null;

        // Dropping the target last arms the guard for any later call.
        this.target = null;
    }
}
