/*
 * Binds a TypeFragment by building a TypeFragmentBinding from the finder, the target and the
 * source.
 */
package com.solmera.jkkc.ui.type;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TypeFragment_ViewBinder implements ViewBinder<TypeFragment> {
  @Override
  public Unbinder bind(Finder finder, TypeFragment target, Object source) {
    return new TypeFragmentBinding<>(target, finder, source);
  }
}
