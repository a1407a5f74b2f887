/*
 * Pages a list of GridView objects in a ViewPager, using each GridView both as the page view and
 * as its key.
 */
package com.solmera.jkkc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    private List<GridView> gridViews;

    public GridPagerAdapter(List<GridView> gvList) {
        this.gridViews = gvList;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so grids swapped in through setGridViews get shown.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        view.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        if (gridViews != null) {
            view.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the very view it added.
        return view == object;
    }

    /**
     * Does not notify the pager, so call notifyDataSetChanged afterwards.
     */
    public void setGridViews(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }
}
