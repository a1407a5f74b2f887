/*
 * ButterKnife binder for SelfAddressFragment: bind creates a SelfAddressUnbinder from the target,
 * finder and source and returns it.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelfAddressFragment_ViewBinder implements ViewBinder<SelfAddressFragment> {
  @Override
  public Unbinder bind(Finder finder, SelfAddressFragment target, Object source) {
    return new SelfAddressUnbinder<>(target, finder, source);
  }
}
