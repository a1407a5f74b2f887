/*
 * Binds the delivery-address edit form: the header, name and phone inputs, an address text, a
 * detail-address input, and save and delete buttons. Taps on the back button, the address text,
 * save and delete all go to the activity's onClick(View). The three EditTexts and the other header
 * parts are only stored. unbind clears the ten fields, then the four listeners, and a second call
 * throws IllegalStateException.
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

public class OutAddressEditUnbinder<T extends OutAddressEditActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvAddressView;

  private View btnSaveView;

  private View btnDeleteView;

  public OutAddressEditUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing iv_back reports both bindings
    // that need it.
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
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // tvAddress is a TextView that reacts to taps, unlike etDetailAddress below, an EditText with
    // no listener. A layout that swaps their classes makes castView throw.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    tvAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.etDetailAddress = finder.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    // Save and delete share onClick(View) with the back button and the address text, so the passed
    // view is the only thing telling the four apart.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    btnDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The activity is read into a local before the check, so every field below is cleared through
    // a reference that stays valid until this.target is reset at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.rlHeader = null;
    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etDetailAddress = null;
    target.btnSave = null;
    target.btnDelete = null;

    // These listener views are cleared through this class's own references, because the matching
    // activity fields were already nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    this.target = null;
  }
}
