/*
 * Implements ButterKnife's ViewBinder for MyCouponActivity by passing the activity, finder and
 * source to a new MyCouponUnbinder and returning it.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCouponActivity_ViewBinder implements ViewBinder<MyCouponActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCouponActivity target, Object source) {
    return new MyCouponUnbinder<>(target, finder, source);
  }
}
