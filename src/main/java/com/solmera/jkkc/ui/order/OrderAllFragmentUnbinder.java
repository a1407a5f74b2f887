/*
 * Binds the views an OrderAllFragment needs, which are the empty-state layout, the pull-to-refresh
 * order list and a clickable text row, and undoes that binding in unbind. Clicks on the row reach
 * the fragment's no-argument onClick through ButterKnife's debouncing listener, which drops rapid
 * repeat taps.
 */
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
     * Only llyNoData, orderListView and llyText are bound here; tv_no_data is left unbound.
     */
    public OrderAllFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.llyNoData = finder.findRequiredViewAsType(source, R.id.lly_no_data, "field 'llyNoData'", LinearLayout.class);
        target.orderListView = finder.findRequiredViewAsType(source, R.id.order_listview, "field 'orderListView'", PullToRefreshListView.class);

        // The same view serves as the llyText field and the onClick source.
        View view = finder.findRequiredView(source, R.id.lly_text, "field 'llyText' and method 'onClick'");
        target.llyText = finder.castView(view, R.id.lly_text, "field 'llyText'", LinearLayout.class);
        textClickView = view;
        // The anonymous listener captures target, which is why the constructor parameter is
        // declared final.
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
        // Calling unbind twice throws here, since the first call ends by nulling target; the
        // fields cleared below are exactly the three set in the constructor.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llyNoData = null;
        target.orderListView = null;
        target.llyText = null;

        textClickView.setOnClickListener(null);
        textClickView = null;

        this.target = null;
    }
}
