/*
 * Binds the coupon screen's header, an empty-state layout, the coupon list, a tv_choose_nothing
 * text and a divider. Taps on the back button and on tvChooseNothing go to the activity's
 * onClick(View). The divider at view_line is stored as a plain View, so only its presence is
 * checked. unbind nulls the seven fields, detaches the two listeners and throws on a repeated
 * call.
 */
package com.solmera.jkkc.ui.mine;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

public class MyCouponUnbinder<T extends MyCouponActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvChooseNothingView;

  public MyCouponUnbinder(final T target, Finder finder, Object source) {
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
    // The empty-state layout and the list are both bound up front, so either one can later be
    // shown or hidden through its field without another lookup.
    target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.couponListView = finder.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponListView'", ListView.class);
    view = finder.findRequiredView(source, R.id.tv_choose_nothing, "field 'tvChooseNothing' and method 'onClick'");
    target.tvChooseNothing = finder.castView(view, R.id.tv_choose_nothing, "field 'tvChooseNothing'", TextView.class);
    tvChooseNothingView = view;
    // Only this text and the back button get listeners. Item taps in couponListView are not wired
    // here.
    tvChooseNothingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.line = finder.findRequiredView(source, R.id.view_line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.btnHeaderRight = null;
    target.llyNoData = null;
    target.couponListView = null;
    target.tvChooseNothing = null;
    target.line = null;

    // Detaching the two listeners drops their captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvChooseNothingView.setOnClickListener(null);
    tvChooseNothingView = null;

    this.target = null;
  }
}
