/*
 * Hands ButterKnife's bind request for GoodsEvaluateView to a GoodsEvaluateViewUnbinder built from
 * the target, finder and source.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsEvaluateView_ViewBinder implements ViewBinder<GoodsEvaluateView> {
  @Override
  public Unbinder bind(Finder finder, GoodsEvaluateView target, Object source) {
    return new GoodsEvaluateViewUnbinder<>(target, finder, source);
  }
}
