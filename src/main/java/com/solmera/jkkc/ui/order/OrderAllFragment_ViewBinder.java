/*
 * Hands ButterKnife's bind request for OrderAllFragment to an OrderAllFragmentUnbinder built from
 * the target, finder and source.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAllFragment_ViewBinder implements ViewBinder<OrderAllFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderAllFragment target, Object source) {
    return new OrderAllFragmentUnbinder<>(target, finder, source);
  }
}
