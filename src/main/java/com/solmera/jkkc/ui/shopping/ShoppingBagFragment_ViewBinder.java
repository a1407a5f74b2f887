/*
 * Butter Knife entry point for ShoppingBagFragment: bind hands the finder, target and source to a
 * new ShoppingBagFragmentUnbinder, which binds everything in its constructor.
 */
package com.solmera.jkkc.ui.shopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingBagFragment_ViewBinder implements ViewBinder<ShoppingBagFragment> {
    @Override public Unbinder bind(Finder finder, ShoppingBagFragment target, Object source) {
        return new ShoppingBagFragmentUnbinder<>(target, finder, source);
    }
}
