package com.solmera.jkkc.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

/**
 * Uses the same ids as the pay-list binding but targets OrderWaitJugeFragment, which must declare
 * fields with these exact names.
 */
public class OrderWaitJudgeFragmentBinding<T extends OrderWaitJugeFragment> implements Unbinder {
  protected T target;

  private View viewLlyText;

  public OrderWaitJudgeFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llyNoData = finder.a(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
    target.orderListView = finder.a(source, R.id.order_listview, "field 'orderListView'", PullToRefreshListView.class);
    target.tvNoData = finder.a(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = finder.a(source, R.id.lly_text, "field 'textView' and method 'onClick'");
    target.textView = finder.a(view, R.id.lly_text, "field 'textView'", LinearLayout.class);
    viewLlyText = view;
    viewLlyText.setOnClickListener(new butterknife.internal.a() {
      @Override
      public void a(View p0) {
        // Calls the no-argument onClick, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  
}
