/*
 * LinearLayout forced to vertical in both constructors, after super, so the children stack even if
 * the XML sets another orientation.
 */
package com.solmera.jkkc.ui.viewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 商品详情: 上面是商品信息, 往下接图文详情, 纵向排列
 */
public class SlidingDetailsLayout extends LinearLayout {

    public SlidingDetailsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SlidingDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
