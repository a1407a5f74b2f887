/*
 * Connects FindUpdatePwdActivity to view binding: bind passes the target, finder and source to a
 * new FindUpdatePwdActivityBinder and returns it as the Unbinder.
 */
package com.solmera.jkkc.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindUpdatePwdActivity_ViewBinder implements ViewBinder<FindUpdatePwdActivity> {
  @Override
  public Unbinder bind(Finder finder, FindUpdatePwdActivity target, Object source) {
    return new FindUpdatePwdActivityBinder<>(target, finder, source);
  }
}
