/*
 * Binds the same four ids as the pay fragment binding, but into an OrderWaitJugeFragment: the
 * empty-state layout and text, the pull-to-refresh order list, and llyText. A debouncing click
 * listener on llyText calls the fragment's no-argument onClick. unbind clears the fields, detaches
 * the listener and clears target, and it throws on a second call.
 */
package com.solmera.jkkc.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

public class OrderWaitJudgeFragmentBinding<T extends OrderWaitJugeFragment> implements Unbinder {
  protected T target;

  private View viewLlyText;

  public OrderWaitJudgeFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.orderListView = finder.findRequiredViewAsType(source, R.id.order_listview, "field 'orderListView'", PullToRefreshListView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // llyText is the one clickable view here, which is why the handler can call onClick without
    // saying which view was tapped.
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
