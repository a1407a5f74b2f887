package com.solmera.jkkc.ui.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

/**
 * 订单全部页面
 */
public class OrderAllFragmentUnbinder<T extends OrderAllFragment> implements Unbinder {

    private View textClickView;
    protected T target;

    /**
     * Only llyNoData, orderListView and textView are bound here; tv_no_data is left unbound.
     */
    public OrderAllFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.llyNoData = finder.a(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
        target.orderListView = finder.a(source, R.id.order_listview, "field 'orderListView'", PullToRefreshListView.class);

        // The same view serves as the textView field and the onClick source.
        View view = finder.a(source, R.id.lly_text, "field 'textView' and method 'onClick'");
        target.textView = finder.a(view, R.id.lly_text, "field 'textView'", LinearLayout.class);
        textClickView = view;
        textClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });

    }
}
