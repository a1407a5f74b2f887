/*
 * Wires the evaluation screen's views into an EvaluateActivity and later removes that wiring. The
 * constructor looks up each required view in source through the Finder and stores it in the
 * target's fields. It routes clicks on the back and post views to target.onClick. unbind reverses
 * all of this, so it must follow the constructor and can run only once.
 */
package com.solmera.jkkc.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.PressImageView;

/**
 * 商品评价
 */
public class EvaluateActivityUnbinder<T extends EvaluateActivity> implements Unbinder {

    protected T target;
    private View ivBackView;
    private View postView;

    public EvaluateActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // One lookup feeds both the ivBack field and its click listener, so the stored view and
        // the clicked view are the same object.
        View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", PressImageView.class);
        ivBackView = view;
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.btnHeaderRight = finder.findRequiredViewAsType(source, R.id.btn_header_right, "field 'btnHeaderRight'", TextView.class);
        target.goodView = finder.findRequiredViewAsType(source, R.id.lly_list, "field 'goodView'", LinearLayout.class);

        // tv_post is bound only for clicks and no target field holds it, so postView is the only
        // reference kept for detaching its listener later.
        postView = finder.findRequiredView(source, R.id.tv_post, "method 'onClick'");
        postView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvHeaderTitle = null;
        target.btnHeaderRight = null;
        target.goodView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        postView.setOnClickListener(null);
        postView = null;

        this.target = null;
    }
}
