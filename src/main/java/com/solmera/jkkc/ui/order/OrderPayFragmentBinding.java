package com.solmera.jkkc.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

/**
 * Binds OrderPayFragment's empty-state views and its pull-to-refresh list. Only lly_text is
 * clickable.
 */
public class OrderPayFragmentBinding<T extends OrderPayFragment> implements Unbinder {
  protected T target;

  private View viewLlyText;

  public OrderPayFragmentBinding(final T target, Finder finder, Object source) {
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
        // This onClick takes no argument, so the fragment cannot see which view was clicked.
        // lly_text is the only source wired to it.
        target.onClick();
      }
    });
  }

  
}
