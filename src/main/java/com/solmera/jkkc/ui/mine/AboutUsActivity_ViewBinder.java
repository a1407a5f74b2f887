/*
 * Creates the AboutUsUnbinder for an AboutUsActivity from finder, target and source, and returns
 * it for later unbinding.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {

    @Override
    public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
        return new AboutUsUnbinder<>(target, finder, source);
    }
}
