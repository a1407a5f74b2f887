/*
 * Hands Butter Knife the binder for GoodsDetailFragment; the unbinder it creates does every view
 * lookup in its constructor.
 */
package com.solmera.jkkc.ui.type.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsDetailFragment_ViewBinder implements ViewBinder<GoodsDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, GoodsDetailFragment target, Object source) {
    return new GoodsDetailFragmentUnbinder<>(target, finder, source);
  }
}
