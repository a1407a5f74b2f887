/*
 * Binds the views of an OrderAcceptFragment: the empty-state layout and text, the pull-to-refresh
 * order list, and a clickable text row whose clicks call the fragment's no-argument onClick.
 * unbind clears those fields, detaches the listener and drops the target, so it can run once after
 * construction.
 */
package com.solmera.jkkc.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;

/**
 * 订单代收货
 */
public class OrderAcceptFragmentUnbinder<T extends OrderAcceptFragment> implements Unbinder {

    private View textClickView;
    protected T target;

    public OrderAcceptFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
        target.orderListView = finder.findRequiredViewAsType(source, R.id.order_listview, "field 'orderListView'", PullToRefreshListView.class);
        target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);

        // If lly_text is absent, the Finder throws with this description, naming both the field
        // and the method that needed it.
        View view = finder.findRequiredView(source, R.id.lly_text, "field 'llyText' and method 'onClick'");
        target.llyText = finder.castView(view, R.id.lly_text, "field 'llyText'", LinearLayout.class);
        textClickView = view;
        textClickView.setOnClickListener(new DebouncingOnClickListener() {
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

        // The listener is removed before the reference is dropped, so the view no longer holds an
        // anonymous listener that captures the target.
        textClickView.setOnClickListener(null);
        textClickView = null;

        this.target = null;
    }
}
