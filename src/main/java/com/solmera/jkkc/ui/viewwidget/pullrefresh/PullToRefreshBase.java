/*
 * Holds only the refresh callback interface; the private constructor blocks creating instances.
 */
package com.solmera.jkkc.ui.viewwidget.pullrefresh;

/**
 * 下拉刷新控件的公共部分: 刷新回调
 */
public abstract class PullToRefreshBase {

    private PullToRefreshBase() {
    }

    /**
     * 下拉超过阈值并松手时回调
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
