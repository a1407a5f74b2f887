/*
 * Gives Butter Knife's binding step a CommentFragmentUnbinder built from the target, finder and
 * source, and returns it so the caller can unbind later.
 */
package com.solmera.jkkc.ui.type.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentFragment_ViewBinder implements ViewBinder<CommentFragment> {
  @Override
  public Unbinder bind(Finder finder, CommentFragment target, Object source) {
    return new CommentFragmentUnbinder<>(target, finder, source);
  }
}
