/*
 * Binds an OrderPayFragment's views by returning an OrderPayFragmentBinding built from the target,
 * finder and source.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPayFragment_ViewBinder implements ViewBinder<OrderPayFragment> {
  @Override public Unbinder bind(Finder finder, OrderPayFragment target, Object source) {
    return new OrderPayFragmentBinding<>(target, finder, source);
  }
}
