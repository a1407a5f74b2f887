/*
 * Gives ButterKnife an OrderInfoActivityBinding built from the target, finder and source for
 * OrderInfoActivity.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderInfoActivity_ViewBinder implements ViewBinder<OrderInfoActivity>
{
    @Override public Unbinder bind(Finder finder, OrderInfoActivity target, Object source)
    {
        return new OrderInfoActivityBinding<>(target, finder, source);
    }
}
