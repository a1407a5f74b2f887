/*
 * Builds an UpdatePhoneTwoUnbinder for the activity, which binds its views at once, and returns
 * that object so its unbind can later clear them.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePhoneTwoActivity_ViewBinder implements ViewBinder<UpdatePhoneTwoActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdatePhoneTwoActivity target, Object source) {
    return new UpdatePhoneTwoUnbinder<>(target, finder, source);
  }
}
