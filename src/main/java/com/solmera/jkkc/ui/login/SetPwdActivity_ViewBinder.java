/*
 * Connects SetPwdActivity to view binding: bind passes the target, finder and source to a new
 * SetPwdActivityBinder and returns it as the Unbinder.
 */
package com.solmera.jkkc.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetPwdActivity_ViewBinder implements ViewBinder<SetPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, SetPwdActivity target, Object source) {
    return new SetPwdActivityBinder<>(target, finder, source);
  }
}
