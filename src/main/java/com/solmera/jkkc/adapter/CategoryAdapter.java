/*
 * Binds each CategoryInfo to one list row: the name goes into a text view, isFlag picks the text
 * colour and whether view_line shows, and isVerFlag decides whether a second divider, viewline,
 * shows.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.model.CategoryInfo;

import java.util.List;

public class CategoryAdapter extends SimpleAdapter<CategoryInfo> {

    private List<CategoryInfo> infos;

    public CategoryAdapter(Context context, int layoutId, List<CategoryInfo> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(int position, ViewHolder viewHolder, CategoryInfo categoryInfo) {
        viewHolder.setText(R.id.tv_catogary_name, categoryInfo.getName());
       // Both branches set the colour and the divider, because ViewHolder.get hands back recycled
       // rows that still carry the previous item's state. Setting only the flagged case would
       // leave an orange name on a later unflagged row.
       if(categoryInfo.isFlag()){
           ((TextView) viewHolder.getView(R.id.tv_catogary_name)).setTextColor(context.getResources().getColor(R.color.orange_text));
            viewHolder.getView(R.id.view_line).setVisibility(View.VISIBLE);
       }else{
           viewHolder.getView(R.id.view_line).setVisibility(View.GONE);
            ((TextView) viewHolder.getView(R.id.tv_catogary_name)).setTextColor(context.getResources().getColor(R.color.ct2_444a59));
       }
        // The GONE branch matters for the same reason: a reused row may still show viewline from
        // an earlier item.
        if(categoryInfo.isVerFlag()){
            viewHolder.getView(R.id.viewline).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.viewline).setVisibility(View.GONE);
        }
    }

    public void setInfos(List<CategoryInfo> infos) {
        this.infos = infos;
    }
}
