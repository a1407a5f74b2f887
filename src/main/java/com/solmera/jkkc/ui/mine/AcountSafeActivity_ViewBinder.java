/*
 * Creates the AcountSafeUnbinder for an AcountSafeActivity from finder, target and source, and
 * returns it as the Unbinder.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AcountSafeActivity_ViewBinder implements ViewBinder<AcountSafeActivity> {

    @Override
    public Unbinder bind(Finder finder, AcountSafeActivity target, Object source) {
        return new AcountSafeUnbinder<>(target, finder, source);
    }
}
