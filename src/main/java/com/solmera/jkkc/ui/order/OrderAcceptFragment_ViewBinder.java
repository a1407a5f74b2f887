/*
 * Hands ButterKnife's bind request for OrderAcceptFragment to an OrderAcceptFragmentUnbinder built
 * from the target, finder and source.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAcceptFragment_ViewBinder implements ViewBinder<OrderAcceptFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderAcceptFragment target, Object source) {
    return new OrderAcceptFragmentUnbinder<>(target, finder, source);
  }
}
