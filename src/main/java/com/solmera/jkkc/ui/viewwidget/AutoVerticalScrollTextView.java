/*
 * The switcher holds two TextViews made by makeView and swaps between them on each setText. next()
 * installs the paired slide animations once, and they stay in effect for every later change.
 */
package com.solmera.jkkc.ui.viewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 竖直滚动的单行文字 (公告). 第一次 setText 直接显示; next() 之后的 setText 让旧文字向上滚出,
 * 新文字从下面滚入.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    @Override
    public View makeView() {
        // Both children of the switcher come from here, so they share size, gravity and
        // single-line style. The text size 14 is in sp, TextView's default unit.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(14);
        textView.setSingleLine(true);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * 下一次 setText 以向上滚动的方式切换
     */
    public void next() {
        // The animations are built only once; repeated calls keep the existing pair.
        if (getInAnimation() == null) {
            setInAnimation(scroll(1f, 0f));
            setOutAnimation(scroll(0f, -1f));
        }
    }

    private Animation scroll(float fromY, float toY) {
        // RELATIVE_TO_SELF values are fractions of the view's own height: 1 is one full height
        // below and -1 one height above. So the new line runs from 1 to 0 and the old one from 0
        // to -1, both over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
