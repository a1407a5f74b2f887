/*
 * Hands ButterKnife's bind request for OrderDetailActivity to an OrderDetailActivityUnbinder built
 * from the target, finder and source.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailActivityUnbinder<>(target, finder, source);
  }
}
