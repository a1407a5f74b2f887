/*
 * Paired callbacks for one wheel drag: started on its first move, finished after release or
 * cancel.
 */
package com.solmera.jkkc.ui.viewwidget.wheel;

/**
 * Told when a drag on the wheel starts and when it has settled on an item.
 */
public interface OnWheelScrollListener {

    void onScrollStarted(WheelView wheel);

    void onScrollFinished(WheelView wheel);
}
