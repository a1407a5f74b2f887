/*
 * Wires ShoppingBagFragment's views and clicks through Butter Knife, following the same pattern as
 * the activity binder but without a back button or header title. Both lists here must be
 * NoScrollListView. Five views forward clicks to the fragment's onClick and are kept here. unbind
 * clears every fragment field, removes those five listeners, and then marks itself cleared.
 */
package com.solmera.jkkc.ui.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;

/**
 * Generic over T so the bindings also apply to subclasses of ShoppingBagFragment.
 */
public class ShoppingBagFragmentUnbinder<T extends ShoppingBagFragment> implements Unbinder {
  /**
   * Set in the constructor; null means unbind has already run.
   */
  protected T target;

  /**
   * This and the next four fields keep the clickable views so unbind can detach their listeners
   * after nulling the fragment's fields; rlt_time is held only here.
   */
  private View viewTvGoPay;

  private View viewChooseAddress;

  private View viewTvClear;

  private View viewLlyText;

  private View viewRltTime;

  /**
   * The source is whatever the finder searches, for example the fragment's inflated root. Each id
   * is required, and a missing or wrongly typed view fails during construction with the
   * description string in the message.
   */
  public ShoppingBagFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Unlike the activity binder, the main list must be a NoScrollListView, so the layout has to
    // use that class for list_content.
    target.listContent = finder.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", NoScrollListView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvGoPay = finder.castView(view = finder.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onClick'"), R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    viewTvGoPay = view;
    // Repeated clicks arriving in quick succession are dropped, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to this one onClick, which has to tell the views apart by the one
        // it receives.
        target.onClick(v);
      }
    });
    target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.goodView = finder.findRequiredViewAsType(source, R.id.rlt_good, "field 'goodView'", RelativeLayout.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mView = finder.findRequiredViewAsType(source, R.id.llt_root, "field 'mView'", RelativeLayout.class);
    // Same find-then-cast pattern: the raw view is kept in view for the listener, while the cast
    // result goes to the fragment field.
    target.chooseAddress = finder.castView(view = finder.findRequiredView(source, R.id.choose_address, "field 'chooseAddress' and method 'onClick'"), R.id.choose_address, "field 'chooseAddress'", RelativeLayout.class);
    viewChooseAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollView'", ScrollView.class);
    target.llySelf = finder.findRequiredViewAsType(source, R.id.lly_self, "field 'llySelf'", LinearLayout.class);
    target.addressView = finder.findRequiredViewAsType(source, R.id.lly_address, "field 'addressView'", LinearLayout.class);
    target.tvSelfAddress = finder.findRequiredViewAsType(source, R.id.tv_self_address, "field 'tvSelfAddress'", TextView.class);
    target.tvAddressEmpity = finder.findRequiredViewAsType(source, R.id.tv_address_empity, "field 'tvAddressEmpity'", TextView.class);
    target.tvSelfPhone = finder.findRequiredViewAsType(source, R.id.tv_self_phone, "field 'tvSelfPhone'", TextView.class);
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
    target.tvLine1 = finder.findRequiredViewAsType(source, R.id.view_Line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = finder.findRequiredViewAsType(source, R.id.view_Line2, "field 'tvLine2'", TextView.class);
    // rlt_time is bound for clicks only, with no fragment field.
    view = finder.findRequiredView(source, R.id.rlt_time, "method 'onClick'");
    viewRltTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Order matters: fields are nulled first, then listeners are removed through this object's own
   * references, then the object is marked cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these stops the fragment from keeping its views once it is unbound.
    target.listContent = null;
    target.tvTotalPrice = null;
    target.tvGoPay = null;
    target.llyNoData = null;
    target.goodView = null;
    target.tvTime = null;
    target.mView = null;
    target.chooseAddress = null;
    target.scrollView = null;
    target.llySelf = null;
    target.addressView = null;
    target.tvSelfAddress = null;
    target.tvAddressEmpity = null;
    target.tvSelfPhone = null;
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

    // Uses the kept references, since the fragment's matching fields are already null at this
    // point.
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

    // Last step, so the guard at the top rejects any repeated call.
    this.target = null;
  }
}
