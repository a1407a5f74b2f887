/*
 * Wires ShoppingBagActivity's views and clicks through Butter Knife. The constructor looks up each
 * required id in the source, checks its type, and stores it in the activity's fields. Six views
 * get a debouncing listener that forwards to the activity's single onClick, and those six are also
 * kept here. unbind nulls every field it set, detaches the six listeners through the kept
 * references, and then marks itself cleared, so it can run only once.
 */
package com.solmera.jkkc.ui.shopping;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;

/**
 * Generic over T so the same bindings serve ShoppingBagActivity and any subclass of it.
 */
public class ShoppingBagActivityUnbinder<T extends ShoppingBagActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * This and the other view fields below hold the clickable views separately from the activity's
   * fields, because unbind nulls those fields before it removes the listeners, and rlt_time has no
   * activity field at all.
   */
  private View viewIvBack;

  private View viewLlyText;

  private View viewTvClear;

  private View viewTvGoPay;

  private View viewChooseAddress;

  private View viewRltTime;

  /**
   * Every lookup is required: a missing id fails at once with an exception, and the description
   * string names the field or method that needed it. The order of lookups does not matter, since
   * each one is independent.
   */
  public ShoppingBagActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Temporary that receives the raw found view inside each cast expression, so the click
    // listener is attached to that same view.
    View view;
    // castView fails if the found view is not an AppCompatImageView, so the layout must declare
    // iv_back with that type.
    target.ivBack = finder.castView(view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'"), R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick, which has to tell the clicks apart by the view
        // it receives.
        target.onClick(v);
      }
    });
    // Views that only need a field, with no click handler, use the single find-and-cast call and
    // keep no extra reference here.
    target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // Here the list is a plain ListView, while invalid_content below must be a NoScrollListView.
    target.listContent = finder.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", ListView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvGoPay = finder.castView(view = finder.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onClick'"), R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    viewTvGoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollView'", ScrollView.class);
    target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.goodView = finder.findRequiredViewAsType(source, R.id.rlt_good, "field 'goodView'", RelativeLayout.class);
    target.tvSelfAddress = finder.findRequiredViewAsType(source, R.id.tv_self_address, "field 'tvSelfAddress'", TextView.class);
    target.tvSelfPhone = finder.findRequiredViewAsType(source, R.id.tv_self_phone, "field 'tvSelfPhone'", TextView.class);
    target.llySelf = finder.findRequiredViewAsType(source, R.id.lly_self, "field 'llySelf'", LinearLayout.class);
    target.chooseAddress = finder.castView(view = finder.findRequiredView(source, R.id.choose_address, "field 'chooseAddress' and method 'onClick'"), R.id.choose_address, "field 'chooseAddress'", RelativeLayout.class);
    viewChooseAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressView = finder.findRequiredViewAsType(source, R.id.lly_address, "field 'addressView'", LinearLayout.class);
    target.mView = finder.findRequiredViewAsType(source, R.id.llt_root, "field 'mView'", RelativeLayout.class);
    target.tvAddressEmpity = finder.findRequiredViewAsType(source, R.id.tv_address_empity, "field 'tvAddressEmpity'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvTimeText'", TextView.class);
    target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_self_store, "field 'tvStoreName'", TextView.class);
    target.invalidListView = finder.findRequiredViewAsType(source, R.id.invalid_content, "field 'invalidListView'", NoScrollListView.class);
    target.llyInvalid = finder.findRequiredViewAsType(source, R.id.lly_invalid, "field 'llyInvalid'", LinearLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvClear = finder.castView(view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'"), R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llyText = finder.castView(view = finder.findRequiredView(source, R.id.lly_text, "field 'llyText' and method 'onClick'"), R.id.lly_text, "field 'llyText'", LinearLayout.class);
    viewLlyText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both divider ids must be TextViews in the layout, or the type check fails.
    target.tvLine1 = finder.findRequiredViewAsType(source, R.id.view_Line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = finder.findRequiredViewAsType(source, R.id.view_Line2, "field 'tvLine2'", TextView.class);
    // Only the click is bound for rlt_time, so this object holds the only reference to it.
    view = finder.findRequiredView(source, R.id.rlt_time, "method 'onClick'");
    viewRltTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching views whose listeners were already
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from keeping its views after unbinding.
    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.listContent = null;
    target.tvTotalPrice = null;
    target.tvGoPay = null;
    target.scrollView = null;
    target.llyNoData = null;
    target.goodView = null;
    target.tvSelfAddress = null;
    target.tvSelfPhone = null;
    target.llySelf = null;
    target.chooseAddress = null;
    target.addressView = null;
    target.mView = null;
    target.tvAddressEmpity = null;
    target.tvTime = null;
    target.tvTimeText = null;
    target.tvStoreName = null;
    target.invalidListView = null;
    target.llyInvalid = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvClear = null;
    target.llyText = null;
    target.tvLine1 = null;
    target.tvLine2 = null;

    // The listeners are removed through the references kept here, because the matching activity
    // fields were nulled above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvGoPay.setOnClickListener(null);
    viewTvGoPay = null;
    viewChooseAddress.setOnClickListener(null);
    viewChooseAddress = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
    viewLlyText.setOnClickListener(null);
    viewLlyText = null;
    viewRltTime.setOnClickListener(null);
    viewRltTime = null;

    // Done last, so the check at the top rejects any later call.
    this.target = null;
  }
}
