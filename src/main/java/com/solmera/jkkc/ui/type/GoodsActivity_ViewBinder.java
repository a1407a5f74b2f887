/*
 * ButterKnife binder for GoodsActivity: bind hands target, finder and source to a
 * GoodsActivityUnbinder and returns it.
 */
package com.solmera.jkkc.ui.type;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsActivity_ViewBinder implements ViewBinder<GoodsActivity> {
    @Override
    public Unbinder bind(Finder finder, GoodsActivity target, Object source) {
        return new GoodsActivityUnbinder<>(target, finder, source);
    }
}
