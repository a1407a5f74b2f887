/*
 * Creates the AddressUnbinder for an AddressActivity from finder, target and source, and returns
 * it as the Unbinder.
 */
package com.solmera.jkkc.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressActivity_ViewBinder implements ViewBinder<AddressActivity> {

    @Override
    public Unbinder bind(Finder finder, AddressActivity target, Object source) {
        return new AddressUnbinder<>(target, finder, source);
    }
}
