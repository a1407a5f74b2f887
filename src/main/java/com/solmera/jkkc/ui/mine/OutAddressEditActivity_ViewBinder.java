/*
 * ButterKnife binder for OutAddressEditActivity: bind passes the target, finder and source to a
 * new OutAddressEditUnbinder and returns it.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OutAddressEditActivity_ViewBinder implements ViewBinder<OutAddressEditActivity> {
  @Override
  public Unbinder bind(Finder finder, OutAddressEditActivity target, Object source) {
    return new OutAddressEditUnbinder<>(target, finder, source);
  }
}
