/*
 * Butter Knife entry point for ShoppingBagActivity: bind passes the finder, target and source to a
 * new ShoppingBagActivityUnbinder, which binds everything in its constructor.
 */
package com.solmera.jkkc.ui.shopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingBagActivity_ViewBinder implements ViewBinder<ShoppingBagActivity> {
    @Override public Unbinder bind(Finder finder, ShoppingBagActivity target, Object source) {
        return new ShoppingBagActivityUnbinder<>(target, finder, source);
    }
}
