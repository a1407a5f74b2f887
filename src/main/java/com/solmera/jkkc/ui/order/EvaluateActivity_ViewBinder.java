/*
 * Hands ButterKnife's bind request for EvaluateActivity to an EvaluateActivityUnbinder built from
 * the target, finder and source.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateActivity_ViewBinder implements ViewBinder<EvaluateActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaluateActivity target, Object source) {
    return new EvaluateActivityUnbinder<>(target, finder, source);
  }
}
