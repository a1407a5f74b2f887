/*
 * Row of dot ImageViews centred horizontally, one per carousel page. initView rebuilds the row for
 * a page count, and setCurrent moves the focus image from the remembered dot to the newly selected
 * one.
 */
package com.solmera.jkkc.ui.viewwidget.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图的页码指示: 每页一个圆点, 当前页用 focusRes, 其余用 normalRes
 */
public class CircleHintView extends LinearLayout {
    private final int focusRes;
    private final int normalRes;
    /**
     * Index of the dot now showing focusRes; reset to 0 whenever the dots are rebuilt.
     */
    private int current;

    public CircleHintView(Context context, int focusRes, int normalRes) {
        super(context);
        this.focusRes = focusRes;
        this.normalRes = normalRes;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 按页数重建圆点, 一页或没有页时不显示
     */
    public void initView(int count) {
        removeAllViews();
        // A 3 dp margin on each side puts neighbouring dots 6 dp apart; at density 3 that is 9 px
        // per side.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(normalRes);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        setVisibility(count > 1 ? VISIBLE : GONE);
        // Reset before setCurrent so it never points past a new, possibly shorter, row. With zero
        // dots, setCurrent(0) simply returns.
        current = 0;
        setCurrent(0);
    }

    public void setCurrent(int position) {
        // Out-of-range positions are ignored, and with no dots every position is out of range.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        // For example, with three dots, current 1 and position 2, dot 1 goes back to normal and
        // dot 2 takes the focus image.
        if (current < getChildCount()) {
            ((ImageView) getChildAt(current)).setImageResource(normalRes);
        }
        ((ImageView) getChildAt(position)).setImageResource(focusRes);
        current = position;
    }
}
