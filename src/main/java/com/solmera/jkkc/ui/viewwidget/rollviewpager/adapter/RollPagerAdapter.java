/*
 * Base pager adapter for the carousel. Subclasses supply only the page count and each page's view,
 * and this class adds those views to the pager's container and removes them again. It keeps the
 * RollPagerView it feeds, so a data change also resets that view's indicator and timer.
 */
package com.solmera.jkkc.ui.viewwidget.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.jkkc.ui.viewwidget.rollviewpager.RollPagerView;

/**
 * 轮播图的适配器: 子类给出页数 (getDataCount) 和每页的 View (getView)
 */
public abstract class RollPagerAdapter extends PagerAdapter {
    private final RollPagerView rollPagerView;

    public RollPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    public abstract int getDataCount();

    public abstract View getView(ViewGroup container, int position);

    @Override
    public void notifyDataSetChanged() {
        // The pager refreshes first; then the carousel rebuilds its dots for the new count and
        // jumps to page 0.
        super.notifyDataSetChanged();
        // 页数变了, 指示器和自动播放跟着重置
        rollPagerView.dataSetChanged();
    }

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view doubles as the page key, which isViewFromObject compares by identity.
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, since the key is that same view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据刷新后每页都重建
        return POSITION_NONE;
    }
}
