/*
 * Fills one featured row: a large topic image plus four goods slots, each with image, name, price
 * and spec, all loaded with Glide. Clicks on the four goods images and on the large image are
 * forwarded to a HomeItemClickListener set through setListener, and until one is set, clicks do
 * nothing. The row reads goods by fixed indices 0 to 3, so each FeaturedBean must carry at least
 * four goods entries.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.model.FeaturedBean;
import com.solmera.jkkc.ui.home.HomeItemClickListener;

import java.util.List;

public class FeaturedAdapter extends SimpleAdapter<FeaturedBean> {
    /**
     * Null until setListener is called. Every click handler reads it at click time, so a listener
     * set after binding still receives clicks.
     */
    private HomeItemClickListener listener;
    private int selectedIndex;

    public FeaturedAdapter(Context context, int layoutId, List<FeaturedBean> items) {
        super(context, layoutId, items);
    }

    /**
     * Binds in a fixed order: images first, then names, prices and specs, then click handlers.
     * Each Glide request caches both the source and the resized image on disk and shows a
     * placeholder while loading. The large image uses a different placeholder from the four goods
     * slots.
     */
    @Override
    protected void convert(int position, final ViewHolder holder, final FeaturedBean item) {
        Glide.with(context).load(item.getTopics().getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_three).into((ImageView) holder.getView(R.id.image_large));
        Glide.with(context).load(item.getGoods().get(0).getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_one).into((ImageView) holder.getView(R.id.image_one));
        Glide.with(context).load(item.getGoods().get(1).getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_one).into((ImageView) holder.getView(R.id.image_two));
        Glide.with(context).load(item.getGoods().get(2).getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_one).into((ImageView) holder.getView(R.id.image_three));
        Glide.with(context).load(item.getGoods().get(3).getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_one).into((ImageView) holder.getView(R.id.image_four));
        holder.setText(R.id.tv_name_one, item.getGoods().get(0).getName());
        holder.setText(R.id.tv_name_two, item.getGoods().get(1).getName());
        holder.setText(R.id.tv_name_three, item.getGoods().get(2).getName());
        holder.setText(R.id.tv_name_four, item.getGoods().get(3).getName());

        // Prices are the raw sell_price value after a yuan sign with no space, so a sell_price of
        // 12.5 shows as ¥12.5.
        holder.setText(R.id.tv_price_one, "¥"+item.getGoods().get(0).getSell_price());
        holder.setText(R.id.tv_price_two, "¥"+item.getGoods().get(1).getSell_price());
        holder.setText(R.id.tv_price_three, "¥"+item.getGoods().get(2).getSell_price());
        holder.setText(R.id.tv_price_four, "¥"+item.getGoods().get(3).getSell_price());
        holder.setText(R.id.tv_desc_one, item.getGoods().get(0).getSpec());
        holder.setText(R.id.tv_desc_two, item.getGoods().get(1).getSpec());
        holder.setText(R.id.tv_desc_three, item.getGoods().get(2).getSpec());
        holder.setText(R.id.tv_desc_four, item.getGoods().get(3).getSpec());

        // Each goods click passes that slot's goods entry together with the large image view
        // rather than the clicked image. All five handlers therefore hand the listener the same
        // anchor view.
        holder.getView(R.id.image_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectedIndex = 0;
                    listener.onRecommendClick(item.getGoods().get(0), holder.getView(R.id.image_large));
                }
            }
        });
        holder.getView(R.id.image_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectedIndex = 1;
                    listener.onRecommendClick(item.getGoods().get(1), holder.getView(R.id.image_large));
                }
            }
        });
        holder.getView(R.id.image_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectedIndex = 2;
                    listener.onRecommendClick(item.getGoods().get(2), holder.getView(R.id.image_large));
                }
            }
        });
        holder.getView(R.id.image_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectedIndex = 3;
                    listener.onRecommendClick(item.getGoods().get(3), holder.getView(R.id.image_large));
                }
            }
        });
        // The large image reports the whole FeaturedBean through onFeaturedClick instead of a
        // single goods entry.
        holder.getView(R.id.image_large).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeaturedClick(item, holder.getView(R.id.image_large));
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null turns all click handling off.
     */
    public void setListener(HomeItemClickListener listener) {
        this.listener = listener;
    }
}
