/*
 * Binds a TakeoutAddressFragment by returning a TakeoutAddressUnbinder built from the target, the
 * finder and the source object.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeoutAddressFragment_ViewBinder implements ViewBinder<TakeoutAddressFragment> {
  @Override public Unbinder bind(Finder finder, TakeoutAddressFragment target, Object source) {
    return new TakeoutAddressUnbinder<>(target, finder, source);
  }
}
