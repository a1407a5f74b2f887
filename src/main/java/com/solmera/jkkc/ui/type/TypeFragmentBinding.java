/*
 * Binds a TypeFragment's fields to views found in a layout source and routes four of those views
 * to the fragment's onClick, using the same scheme as the search screen's binding. Clickable views
 * are found, cast, stored on the target and kept privately so unbind() can detach their debouncing
 * listeners. The remaining views are only found and cast. unbind() nulls everything once and
 * throws on a repeat call.
 */
package com.solmera.jkkc.ui.type;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

public class TypeFragmentBinding<T extends TypeFragment> implements Unbinder {
  protected T target;

  /**
   * Only the four views that receive listeners are kept here, because unbind needs them to clear
   * those listeners.
   */
  private View tvTypeStandView;

  private View tvTypeSealsView;

  private View tvTypeMoneyView;

  private View imageTypeSearchView;

  /**
   * Every lookup is required, so the Finder fails construction if the layout lacks any of these
   * ids.
   */
  public TypeFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_type_stand, "field 'tvTypeStand' and method 'onClick'");
    target.tvTypeStand = finder.castView(view, R.id.tv_type_stand, "field 'tvTypeStand'", TextView.class);
    tvTypeStandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_seals, "field 'tvTypeSeals' and method 'onClick'");
    target.tvTypeSeals = finder.castView(view, R.id.tv_type_seals, "field 'tvTypeSeals'", TextView.class);
    tvTypeSealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_money, "field 'tvTypeMoney' and method 'onClick'");
    target.tvTypeMoney = finder.castView(view, R.id.tv_type_money, "field 'tvTypeMoney'", TextView.class);
    tvTypeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_type_search, "field 'imageTypeSearch' and method 'onClick'");
    // imageTypeSearch is cast to AppCompatImageView, so the layout must supply that class or a
    // subclass under this id.
    target.imageTypeSearch = finder.castView(view, R.id.image_type_search, "field 'imageTypeSearch'", AppCompatImageView.class);
    imageTypeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The four listeners share target.onClick, which has to branch on the clicked view.
        target.onClick(v);
      }
    });
    // The three line views are stored uncast as plain Views, so any widget type satisfies them.
    target.lineDefault = finder.findRequiredView(source, R.id.view_line1, "field 'lineDefault'");
    target.lineSales = finder.findRequiredView(source, R.id.view_line2, "field 'lineSales'");
    target.linePrice = finder.findRequiredView(source, R.id.view_line3, "field 'linePrice'");
    // These views get no listener, so there is no private copy of them to clear later.
    target.listContent = finder.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", PullToRefreshListView.class);
    target.sealArrow = finder.findRequiredViewAsType(source, R.id.iamge_seal_arrow, "field 'sealArrow'", ImageView.class);
    target.priceArrow = finder.findRequiredViewAsType(source, R.id.image_price_arrow, "field 'priceArrow'", ImageView.class);
    target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.typeListView = finder.findRequiredViewAsType(source, R.id.type_listview, "field 'typeListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and repeating it throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTypeStand = null;
    target.tvTypeSeals = null;
    target.tvTypeMoney = null;
    target.imageTypeSearch = null;
    target.lineDefault = null;
    target.lineSales = null;
    target.linePrice = null;
    target.listContent = null;
    target.sealArrow = null;
    target.priceArrow = null;
    target.llyNoData = null;
    target.typeListView = null;

    // The listeners hold target, so detaching them keeps the views from retaining the fragment
    // after unbinding.
    tvTypeStandView.setOnClickListener(null);
    tvTypeStandView = null;
    tvTypeSealsView.setOnClickListener(null);
    tvTypeSealsView = null;
    tvTypeMoneyView.setOnClickListener(null);
    tvTypeMoneyView = null;
    imageTypeSearchView.setOnClickListener(null);
    imageTypeSearchView = null;

    // Setting target to null last is what makes a later unbind hit the guard.
    this.target = null;
  }
}
