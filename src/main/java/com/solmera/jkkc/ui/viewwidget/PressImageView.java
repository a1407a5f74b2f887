/*
 * Image button that dims while pressed by tying its alpha to the view's pressed state.
 */
package com.solmera.jkkc.ui.viewwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按下时变暗的图片按钮
 */
public class PressImageView extends AppCompatImageView {

    public PressImageView(Context context) {
        super(context);
    }

    public PressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha is 0.6 while pressed and fully opaque otherwise. Release restores it because the
        // view calls setPressed(false).
        setAlpha(pressed ? 0.6f : 1f);
    }
}
