/*
 * Binds a phone-update form: the header, a phone input, a get-code button, a code input and a
 * finish button. Taps on back, get-code and finish go to the activity's onClick(View). Both inputs
 * and the other header parts are only stored. unbind nulls the eight fields, detaches the three
 * listeners through the references kept here, and throws if it runs again.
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

public class UpdatePhoneTwoUnbinder<T extends UpdatePhoneTwoActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View btnGetCodeView;

  private View btnFinishView;

  public UpdatePhoneTwoUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing iv_back reports both bindings
    // that depend on that id.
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
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // btnGetCode and btnFinish share onClick(View) with the back button, so the handler can only
    // tell them apart by the view argument.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    btnGetCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // For plain field assignment the binding order does not matter. It only decides which fields
    // are already set when a missing id throws.
    target.etVerycode = finder.findRequiredViewAsType(source, R.id.et_verycode, "field 'etVerycode'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    btnFinishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is reset at the end, so repeating unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.rlHeader = null;
    target.etPhone = null;
    target.btnGetCode = null;
    target.etVerycode = null;
    target.btnFinish = null;

    // Listeners are cleared through this class's references, because the activity fields for the
    // same buttons were nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;

    this.target = null;
  }
}
