/*
 * Fills one order row with the order time, total, status text, goods count, the first goods
 * entry's image and name, and pay, cancel, review and buy-again buttons. The visibility of those
 * buttons follows the order's numeric status fields. Button clicks go to an OrderTextSetter set
 * through setListener, and each one passes the order and the clicked view.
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
import com.solmera.jkkc.model.OrderInfo;
import com.solmera.jkkc.ui.order.OrderTextSetter;

import java.util.List;

public class OrderListAdapter extends SimpleAdapter<OrderInfo> {
    private OrderTextSetter listener;  //委托  回调interface

    public OrderListAdapter(Context context, int layoutId, List<OrderInfo> items) {
        super(context, layoutId, items);
    }

    /**
     * Status text is shown as given. The numeric status, pay_status and is_comment fields only
     * decide which buttons appear.
     */
    @Override
    protected void convert(int position, final ViewHolder holder, final OrderInfo item) {
        holder.setText(R.id.tv_creat_time, "下单时间：" + item.getCreate_time());
        holder.setText(R.id.tv_total_price, "¥" + item.getOrder_amount());
        holder.setText(R.id.tv_pay_status, item.getStatus_str());
        //未支付
        if (item.getStatus() == 1 && item.getPay_status() == 0) {
            // Pay and cancel appear together only for status 1 with pay_status 0. Each branch sets
            // both views, so the result depends on this order alone and not on what the views
            // showed before.
            holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
        }
        //待评价
        if (item.getStatus() == 5 && item.getIs_comment() == 0) {
            // The review button needs both status 5 and is_comment 0, so status 5 with is_comment
            // 1 hides it.
            holder.getView(R.id.tv_juge).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_juge).setVisibility(View.GONE);
        }

        // Any status above 2 shows the buy button. Its label is 重新下单 (place order again) only when
        // the status text is exactly 已取消 (cancelled), and 再次购买 (buy again) otherwise. For example,
        // status 3 with any other status text shows 再次购买.
        if (item.getStatus() > 2) {
            holder.getView(R.id.tv_buy).setVisibility(View.VISIBLE);
            if (item.getStatus_str().equals("已取消")) {
                holder.setText(R.id.tv_buy, "重新下单");
            } else {
                holder.setText(R.id.tv_buy, "再次购买");
            }
        } else {
            holder.getView(R.id.tv_buy).setVisibility(View.GONE);
        }

        List<OrderInfo.GoodsBean> goods = item.getGoods();
        // The count is the sum of goods_nums over all goods, so it counts pieces, not lines.
        int num = 0;
        // An order without goods shows the placeholder and no name.
        // For example, goods_nums of 2 and 3 give "共5件商品".
        if (goods.size() > 0) {
            for (OrderInfo.GoodsBean bean : goods) {
                num = num + bean.getGoods_nums();
            }
        }
        holder.setText(R.id.tv_good_total_num, "共" + num + "件商品");
        // Only the first goods entry is pictured and named. For example, a first entry named Tea
        // with goods_nums 2 shows "Tea × 2".
        Glide.with(context).load(goods.size() > 0 ? goods.get(0).getImg() : null).diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.zhanwei_two).into((ImageView) holder.getView(R.id.image_good_cion));
        holder.setText(R.id.tv_good_name, goods.size() > 0 ? goods.get(0).getName() + " × " + goods.get(0).getGoods_nums() : "");
        //点击事件
        holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClick(item, holder.getView(R.id.tv_pay));
                }
            }
        });
        // The cancel button calls onCancelClick.
        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(item, holder.getView(R.id.tv_cancel));
                }
            }
        });
        // The buy button calls onBuyAgainClick.
        holder.getView(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuyAgainClick(item, holder.getView(R.id.tv_buy));
                }
            }
        });
        // The review button calls onEvaluateClick.
        holder.getView(R.id.tv_juge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEvaluateClick(item, holder.getView(R.id.tv_juge));
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and null turns off the callbacks of all four buttons.
     */
    public void setListener(OrderTextSetter listener) {
        this.listener = listener;
    }
}
