/*
 * Fills one area row with its name and two markers. The flag field switches the name to orange
 * text and shows the view_line view, and verFlag separately controls the viewline view.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.model.StoreAreaBean;

import java.util.List;

public class StoreAreaAdapter extends SimpleAdapter<StoreAreaBean.AreaInfo> {
    private List<StoreAreaBean.AreaInfo> areaList;

    public StoreAreaAdapter(Context context, int layoutId, List<StoreAreaBean.AreaInfo> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(int position, ViewHolder holder, StoreAreaBean.AreaInfo item) {
        holder.setText(R.id.tv_catogary_name, item.getArea_name());
        // Both branches set the text color and view_line visibility, so the row's look depends
        // only on this item's flag and not on what the views showed before.
        if (item.isFlag()) {
            ((TextView)holder.getView(R.id.tv_catogary_name)).setTextColor(context.getResources().getColor(R.color.orange_text));
            holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_line).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.tv_catogary_name)).setTextColor(context.getResources().getColor(R.color.ct2_444a59));
        }
        // This is independent of flag, so an item can be flagged with or without viewline showing.
        if (item.isVerFlag()) {
            holder.getView(R.id.viewline).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.viewline).setVisibility(View.GONE);
        }
    }

    public void setAreaList(List<StoreAreaBean.AreaInfo> list) {
        areaList = list;
    }
}
