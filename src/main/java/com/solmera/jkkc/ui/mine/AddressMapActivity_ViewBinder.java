/*
 * Hands the binding of an AddressMapActivity to a new AddressMapUnbinder built from the target,
 * finder and source.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressMapActivity_ViewBinder implements ViewBinder<AddressMapActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressMapActivity target, Object source) {
    return new AddressMapUnbinder<>(target, finder, source);
  }
}
