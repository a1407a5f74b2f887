/*
 * Feeds a grid of menu entries, each an image loaded with Glide plus a label. Row views are reused
 * through a holder kept in the view's tag, so each item's child views are looked up once per
 * inflated row.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmera.jkkc.R;
import com.solmera.jkkc.model.NavigationBean;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {
    private Context context;
    private List<NavigationBean> items;
    private LayoutInflater inflater;

    public NavigationAdapter(Context context, List<NavigationBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationViewHolder holder;
        // A new view is inflated only when there is none to reuse. Otherwise the holder stored on
        // the reused view's tag saves repeated findViewById calls.
        if (convertView == null) {
            holder = new NavigationViewHolder();
            // The item is inflated without a parent, so layout attributes on its root element are
            // not applied.
            convertView = inflater.inflate(R.layout.fragment_home_menu_gridview_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_menu_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_menu);
            convertView.setTag(holder);
        } else {
            holder = (NavigationViewHolder) convertView.getTag();
        }
        Glide.with(context).load(items.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.zhanwei_two).centerCrop().into(holder.imageView);
        holder.textView.setText(items.get(position).getText());
        // The size 13 is in scaled pixels and is set again on every bind.
        holder.textView.setTextSize(13);
        return convertView;
    }

    class NavigationViewHolder {
        public TextView textView;
        public ImageView imageView;
    }
}
