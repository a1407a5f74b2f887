/*
 * Binds an UpdatePhoneActivity by returning an UpdatePhoneUnbinder built from the target, the
 * finder and the source object.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePhoneActivity_ViewBinder implements ViewBinder<UpdatePhoneActivity> {
  @Override public Unbinder bind(Finder finder, UpdatePhoneActivity target, Object source) {
    return new UpdatePhoneUnbinder<>(target, finder, source);
  }
}
