/*
 * Gives ButterKnife's ViewBinder for SearchActivity, returning a SearchActivityBinding built from
 * target, finder and source as the Unbinder.
 */
package com.solmera.jkkc.ui.type;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target,
      Object source) {
    return new SearchActivityBinding<>(target, finder, source);
  }
}
