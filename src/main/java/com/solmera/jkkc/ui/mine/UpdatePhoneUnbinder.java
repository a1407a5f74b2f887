/*
 * Binds a phone-update form with the header, a phone display, a get-code button, a code input and
 * a next button. Taps on back, get-code and next go to the activity's onClick(View). Unlike
 * UpdatePhoneTwoUnbinder, the phone is a TextView at tv_phone rather than an EditText, and the
 * last button is btn_next instead of btn_finish. unbind nulls the eight fields, detaches the three
 * listeners and throws on a second call.
 */
package com.solmera.jkkc.ui.mine;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class UpdatePhoneUnbinder<T extends UpdatePhoneActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View btnGetCodeView;

  private View btnNextView;

  public UpdatePhoneUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.btnHeaderRight = finder.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
    target.rlHeader = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // tvPhone is cast to TextView, so a layout putting an EditText here still binds, since
    // EditText extends TextView.
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    btnGetCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.etVerycode = finder.findRequiredViewAsType(source, R.id.et_verycode, "field 'etVerycode'", EditText.class);
    // The next button shares onClick(View) with back and get-code, and the view passed in is the
    // only thing distinguishing them.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    btnNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled last, so any repeated unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.rlHeader = null;
    target.tvPhone = null;
    target.btnGetCode = null;
    target.etVerycode = null;
    target.btnNext = null;

    // The listener views are detached through this class's own references, because the activity
    // fields were cleared just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
