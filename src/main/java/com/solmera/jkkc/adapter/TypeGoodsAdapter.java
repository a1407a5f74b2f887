/*
 * Fills a goods row in a category list with name, spec, price, image, an in-cart count with plus
 * and minus buttons, and a marker shown when stock is 0. Plus and minus taps go to a
 * GoodsClickListener set through setListener, and they do nothing while it is null.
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
import com.solmera.jkkc.ui.type.GoodsClickListener;

import java.util.List;

public class TypeGoodsAdapter extends SimpleAdapter<GoodsInfoBean> {
    private GoodsClickListener listener;

    public TypeGoodsAdapter(Context context, int layoutId, List<GoodsInfoBean> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(int position, final ViewHolder holder, final GoodsInfoBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getSpec());
        holder.setText(R.id.tv_sell_price, "¥ " + item.getSell_price());
        Glide.with(context).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.zhanwei_two).into((ImageView) holder.getView(R.id.image_icon));
        // A count of 0 shows blank text and hides the minus button. Any positive count, say 3,
        // shows "3" together with the minus button.
        holder.setText(R.id.tv_num, item.getNum() == 0 ? "" : item.getNum()+"");
        if (item.getNum() > 0) {
            holder.getView(R.id.btn_minus).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.btn_minus).setVisibility(View.GONE);
        }
        // Both buttons pass the item along with the count view and the minus button, the two views
        // whose content depends on the count. This lets the listener change those views in place.
        holder.getView(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick(item, holder.getView(R.id.tv_num), holder.getView(R.id.btn_minus));
                }
            }
        });
        holder.getView(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemoveClick(item, holder.getView(R.id.tv_num), holder.getView(R.id.btn_minus));
                }
            }
        });
        //库存为0
        if (item.getStock() == 0) {
            // Only a stock of exactly 0 shows image_shouqing, and the plus button stays clickable
            // either way.
            holder.getView(R.id.image_shouqing).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.image_shouqing).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener, and null turns plus and minus taps off.
     */
    public void setListener(GoodsClickListener listener) {
        this.listener = listener;
    }
}
