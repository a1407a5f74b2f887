/*
 * Lists AMap search results (PoiItem) as rows, with the title in tv_poi_name and the snippet
 * followed by the distance in tv_poi_address.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;

import java.util.List;

public class PoiAdapter extends SimpleAdapter<PoiItem> {
    public PoiAdapter(Context context, int layoutId, List<PoiItem> items) {
        super(context, layoutId, items);

    }

    @Override
    protected void convert(int position, ViewHolder viewHolder, PoiItem poiItem) {
        viewHolder.setText(R.id.tv_poi_name, poiItem.getTitle());
        // Concatenation adds no separator or unit, so a snippet "X" with distance 120 displays as
        // "X120".
        viewHolder.setText(R.id.tv_poi_address, poiItem.getSnippet() + poiItem.getDistance());

    }
}
