/*
 * Fills a goods row with name, spec, price, image and count, and reports taps on its delete view
 * to a GoodsSelectListener.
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
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.ui.shopping.GoodsSelectListener;

import java.util.List;

public class ShoppingCartAdapter extends SimpleAdapter<GoodsInfoBean> {
    private GoodsSelectListener listener;

    public ShoppingCartAdapter(Context context, int layoutId, List<GoodsInfoBean> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(final int position, final ViewHolder holder, final GoodsInfoBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getSpec());
        holder.setText(R.id.tv_sell_price, "¥ "+ item.getSell_price());
        Glide.with(context).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.zhanwei_one).into((ImageView) holder.getView(R.id.image_icon));
        // A count of 0 shows blank text rather than "× 0", while a count of 2 shows "× 2".
        holder.setText(R.id.tv_num, item.getNum() == 0?"":"× "+ item.getNum());

        // The tap passes the item and the position this row was bound at to onGoodsSelected.
        // Nothing happens until setListener supplies a listener.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoodsSelected(item, position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and null turns delete taps off.
     */
    public void setListener(GoodsSelectListener listener) {
        this.listener = listener;
    }
}
