/*
 * Binds seven views of an OrderQueryFragment by resource id: a header title, four more TextViews,
 * a ViewPager and a bottom-line ImageView. unbind clears them again. No click listeners are
 * attached, so the binding keeps no views of its own, and target is its only state.
 */
package com.solmera.jkkc.ui.order;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class OrderQueryFragmentBinding<T extends OrderQueryFragment> implements Unbinder {
  protected T target;

  public OrderQueryFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvAll = finder.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvPay = finder.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvRecive = finder.findRequiredViewAsType(source, R.id.tv_recive, "field 'tvRecive'", TextView.class);
    target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.vPager = finder.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
    target.ivBottomLine = finder.findRequiredViewAsType(source, R.id.iv_bottom_line, "field 'ivBottomLine'", ImageView.class);
  }

  /**
   * A null target means unbind already ran, so a second call throws IllegalStateException;
   * otherwise all seven fields are nulled and then target is cleared, arming that check.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.tvAll = null;
    target.tvPay = null;
    target.tvRecive = null;
    target.tvFinish = null;
    target.vPager = null;
    target.ivBottomLine = null;

    this.target = null;
  }
}
