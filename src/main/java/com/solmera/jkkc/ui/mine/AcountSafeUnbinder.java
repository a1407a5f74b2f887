/*
 * Looks up the account-security screen's header views, two update rows and the old-phone text by
 * id, and stores them in the activity's fields. Taps on the back button and on the
 * rly_updata_phone and rly_updata_pwd rows go to the activity's onClick(View), which gets the
 * tapped view. Each required lookup throws if the id is missing or the view is of another class,
 * and names the field in the message. The three clickable views are also kept here, so unbind can
 * detach their listeners after nulling the seven activity fields. A second unbind throws.
 */
package com.solmera.jkkc.ui.mine;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class AcountSafeUnbinder<T extends AcountSafeActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View rlyUpdataPhoneView;

  private View rlyUpdataPwdView;

  public AcountSafeUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing iv_back reports
    // every binding that depends on that id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has processed the one
    // that got through, so a fast double tap reaches onClick once.
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.btnHeaderRight = finder.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
    target.rlHeader = finder.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rly_updata_phone, "field 'rlyUpdataPhone' and method 'onClick'");
    target.rlyUpdataPhone = finder.castView(view, R.id.rly_updata_phone, "field 'rlyUpdataPhone'", RelativeLayout.class);
    rlyUpdataPhoneView = view;
    rlyUpdataPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rly_updata_pwd, "field 'rlyUpdataPwd' and method 'onClick'");
    target.rlyUpdataPwd = finder.castView(view, R.id.rly_updata_pwd, "field 'rlyUpdataPwd'", RelativeLayout.class);
    rlyUpdataPwdView = view;
    rlyUpdataPwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvOldPhone = finder.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tvOldPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so this check rejects any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.rlHeader = null;
    target.rlyUpdataPhone = null;
    target.rlyUpdataPwd = null;
    target.tvOldPhone = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the activity, so
    // the views no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlyUpdataPhoneView.setOnClickListener(null);
    rlyUpdataPhoneView = null;
    rlyUpdataPwdView.setOnClickListener(null);
    rlyUpdataPwdView = null;

    this.target = null;
  }
}
