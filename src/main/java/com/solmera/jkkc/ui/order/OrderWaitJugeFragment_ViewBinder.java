/*
 * Lets ButterKnife bind an OrderWaitJugeFragment by returning a new OrderWaitJudgeFragmentBinding,
 * built from target, finder and source, as the Unbinder.
 */
package com.solmera.jkkc.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderWaitJugeFragment_ViewBinder implements ViewBinder<OrderWaitJugeFragment> {
    @Override
    public Unbinder bind(Finder finder, OrderWaitJugeFragment target, Object source) {
        return new OrderWaitJudgeFragmentBinding<>(target, finder, source);
    }
}
