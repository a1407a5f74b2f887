/*
 * Fired before the scroll-finished callback of the same drag; taps and setCurrentItem calls never
 * reach it.
 */
package com.solmera.jkkc.ui.viewwidget.wheel;

/**
 * Told the item a drag has settled on, when it differs from the item the drag started from.
 */
public interface OnWheelValueChangedListener {

    void onValueChanged(WheelView wheel, int newValue);
}
