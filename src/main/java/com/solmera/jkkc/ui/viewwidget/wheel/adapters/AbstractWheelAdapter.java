/*
 * Base for the wheel's item source: a subclass reports how many items there are and gives the text
 * for each index.
 */
package com.solmera.jkkc.ui.viewwidget.wheel.adapters;

import android.content.Context;

/**
 * The items a WheelView shows, as text.
 */
public abstract class AbstractWheelAdapter {

    protected Context context;

    public AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
