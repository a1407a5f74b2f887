/*
 * Gives ButterKnife a HomeFragmentViewBinding that binds the fragment's views from the given
 * source.
 */
package com.solmera.jkkc.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, final HomeFragment target, Object source) {
    return new HomeFragmentViewBinding<>(target, finder, source);
  }
}
