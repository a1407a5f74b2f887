/*
 * Fills a goods row with image, name, price, count and spec. The page type given at construction
 * decides which price and count fields are shown.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.model.GoodsInfoBean;

import java.util.List;

public class GoodsListAdapter extends SimpleAdapter<GoodsInfoBean>{
    /**
     * Must not be null, because convert calls equals on it for every row.
     */
    private String pageType;

    public GoodsListAdapter(Context context, int layoutId, List<GoodsInfoBean> items, String type) {
        super(context, layoutId, items);
        pageType = type;
    }

    @Override
    protected void convert(int position, ViewHolder holder, GoodsInfoBean item) {
        //设置图片
        Glide.with(context).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanwei_two).into((ImageView) holder.getView(R.id.image_icon));

        holder.setText(R.id.tv_name, item.getName());
        // On the "order_detail" page the row shows real_price and goods_nums, and any other type
        // shows sell_price and num. For example, goods_nums 3 shows as "× 3". The spec is the same
        // in both cases.
        if (pageType.equals("order_detail")) {
            holder.setText(R.id.tv_price, "¥ "+item.getReal_price());
            holder.setText(R.id.tv_num, "× "+item.getGoods_nums());
            holder.setText(R.id.tv_desc, item.getSpec());
        } else {
            holder.setText(R.id.tv_price, "¥ "+item.getSell_price());
            holder.setText(R.id.tv_num, "× "+item.getNum());
            holder.setText(R.id.tv_desc, item.getSpec());
        }

    }
}
