/*
 * Fills a GoodsEvaluateView's name label, rating bar and content editor from source through the
 * Finder, and unbind clears those three fields. No click listeners are attached, so unbind has
 * only field references to drop.
 */
package com.solmera.jkkc.ui.order;

import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;

/**
 * 商品评价
 */
public class GoodsEvaluateViewUnbinder<T extends GoodsEvaluateView> implements Unbinder {

    protected T target;

    public GoodsEvaluateViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);

        target.evaluateRatingBar1 = finder.findRequiredViewAsType(source, R.id.evaluate_ratingBar1, "field 'evaluateRatingBar1'", RatingBar.class);
        target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, because the first call clears it
        // as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.evaluateRatingBar1 = null;
        target.etContent = null;

        this.target = null;
    }
}
