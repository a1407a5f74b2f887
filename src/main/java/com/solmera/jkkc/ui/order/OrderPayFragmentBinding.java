/*
 * Binds four views of an OrderPayFragment by resource id: the empty-state layout and its text, the
 * pull-to-refresh order list, and llyText. It also attaches a debouncing click listener to llyText
 * that calls the fragment's no-argument onClick. unbind clears the four fields, detaches that
 * listener and clears target, and it throws if called a second time.
 */
package com.solmera.jkkc.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

public class OrderPayFragmentBinding<T extends OrderPayFragment> implements Unbinder {
  protected T target;

  private View viewLlyText;

  public OrderPayFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.orderListView = finder.findRequiredViewAsType(source, R.id.order_listview, "field 'orderListView'", PullToRefreshListView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The fragment's onClick takes no view argument, so llyText has to be the only view wired to
    // it for the handler to know what was tapped.
    view = finder.findRequiredView(source, R.id.lly_text, "field 'llyText' and method 'onClick'");
    target.llyText = finder.castView(view, R.id.lly_text, "field 'llyText'", LinearLayout.class);
    viewLlyText = view;
    viewLlyText.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyNoData = null;
    target.orderListView = null;
    target.tvNoData = null;
    target.llyText = null;

    viewLlyText.setOnClickListener(null);
    viewLlyText = null;

    this.target = null;
  }
}
