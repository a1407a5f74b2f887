/*
 * WebView kept as its own type for the product detail's rich-text section; it adds only the two
 * inflation constructors.
 */
package com.solmera.jkkc.ui.viewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 商品详情第二页 (图文详情) 的 WebView
 */
public class PageTwoWebView extends WebView {

    public PageTwoWebView(Context context) {
        super(context);
    }

    public PageTwoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
