/*
 * Shows each TipsBean as a row with its name and address, written into the same view ids,
 * tv_poi_name and tv_poi_address, that PoiAdapter fills.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;

import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.model.TipsBean;

import java.util.List;

public class TipsAdapter extends SimpleAdapter<TipsBean> {
    public TipsAdapter(Context context, int layoutId, List<TipsBean> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(int position, ViewHolder viewHolder, TipsBean tipsBean) {
        viewHolder.setText(R.id.tv_poi_name, tipsBean.getName());
        viewHolder.setText(R.id.tv_poi_address, tipsBean.getAddress());
    }
}
