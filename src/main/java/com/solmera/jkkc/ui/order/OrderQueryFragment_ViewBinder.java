/*
 * Binds an OrderQueryFragment's views by returning an OrderQueryFragmentBinding built from the
 * target, finder and source.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderQueryFragment_ViewBinder implements ViewBinder<OrderQueryFragment> {
  @Override public Unbinder bind(Finder finder, OrderQueryFragment target, Object source) {
    return new OrderQueryFragmentBinding<>(target, finder, source);
  }
}
