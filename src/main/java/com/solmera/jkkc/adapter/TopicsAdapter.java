/*
 * Shows each TopicsBean as a single image in image_toppic, with no text bound.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.model.TopicsBean;

import java.util.List;

public class TopicsAdapter extends SimpleAdapter<TopicsBean> {

    public TopicsAdapter(Context context, int layoutId, List<TopicsBean> items) {
        super(context, layoutId, items);

    }

    @Override
    protected void convert(int position, ViewHolder viewHolder, TopicsBean topicsBean) {
        // Glide requests the image at 640 by 310 pixels, fits it centred, keeps the original on
        // disk and shows zhanwei_three while loading. Only the item's img field is read.
        Glide.with(context).load(topicsBean.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.zhanwei_three).fitCenter().override(640,310).into((ImageView)viewHolder.getView(R.id.image_toppic));
    }
}
