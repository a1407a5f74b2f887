package com.solmera.jkkc.ui.order;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;

/**
 * 订单详情
 */
public class OrderDetailActivityUnbinder<T extends OrderDetailActivity> implements Unbinder {

    protected T target;
    private View ivBackView;
    private View tvOpenView;
    private View tvOptionView;
    private View tvPayChooseView;
    private View llyOpenView;

    /**
     * Five views share target.onClick(View): iv_back, tv_open, tv_option, tv_pay_choose and
     * lly_open. OrderDetailActivity must branch on the clicked view.
     */
    public OrderDetailActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Each clickable view is fetched once and reused for both its field and its listener.
        View view = finder.a(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.a(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.tvHeaderTitle = finder.a(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.goodListview = finder.a(source, R.id.good_listview, "field 'goodListview'", NoScrollListView.class);
        View viewOpen = finder.a(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
        target.tvOpen = finder.a(viewOpen, R.id.tv_open, "field 'tvOpen'", TextView.class);
        tvOpenView = viewOpen;
        tvOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Field names do not always match ids. tvRealAmount binds tv_fact_amount, tvInfoNote binds
        // tv_send_info, and imageCode binds iamge_code, spelled as it is in the layout.
        target.tvOrderNum = finder.a(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvCreatTime = finder.a(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
        target.tvGoodTotalPrice = finder.a(source, R.id.tv_good_total_price, "field 'tvGoodTotalPrice'", TextView.class);
        target.tvFreigh = finder.a(source, R.id.tv_freigh, "field 'tvFreigh'", TextView.class);
        target.tvPromotions = finder.a(source, R.id.tv_promotions, "field 'tvPromotions'", TextView.class);
        target.tvOrderAmount = finder.a(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
        target.tvStatus = finder.a(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvCheckCode = finder.a(source, R.id.tv_check_code, "field 'tvCheckCode'", TextView.class);
        target.tvStatusTwo = finder.a(source, R.id.tv_status_two, "field 'tvStatusTwo'", TextView.class);
        target.logListView = finder.a(source, R.id.log_listview, "field 'logListView'", NoScrollListView.class);
        target.imageCode = finder.a(source, R.id.iamge_code, "field 'imageCode'", ImageView.class);
        target.tvInfoNote = finder.a(source, R.id.tv_send_info, "field 'tvInfoNote'", TextView.class);
        target.tvName = finder.a(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = finder.a(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTime = finder.a(source, R.id.tv_time, "field 'tvTime'", TextView.class);

        target.tvRealAmount = finder.a(source, R.id.tv_fact_amount, "field 'tvRealAmount'", TextView.class);
        View optionView = finder.a(source, R.id.tv_option, "field 'tvOption' and method 'onClick'");
        target.tvOption = finder.a(optionView, R.id.tv_option, "field 'tvOption'", TextView.class);
        tvOptionView = optionView;
        tvOptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View payChooseView = finder.a(source, R.id.tv_pay_choose, "field 'tvPayChoose' and method 'onClick'");
        target.tvPayChoose = finder.a(payChooseView, R.id.tv_pay_choose, "field 'tvPayChoose'", TextView.class);
        tvPayChooseView = payChooseView;
        tvPayChooseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.llyChoosePay = finder.a(source, R.id.lly_choose_pay, "field 'llyChoosePay'", LinearLayout.class);
        target.llyBottom = finder.a(source, R.id.lly_bottom, "field 'llyBottom'", LinearLayout.class);

        View llyOpenView = finder.a(source, R.id.lly_open, "field 'llyOpen' and method 'onClick'");
        target.llyOpen = finder.a(llyOpenView, R.id.lly_open, "field 'llyOpen'", LinearLayout.class);
        // The local variable shadows the field of the same name, so the field is written through
        // this.
        this.llyOpenView = llyOpenView;
        this.llyOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // imageArrow is bound but has no click handler.
        target.imageArrow = finder.a(source, R.id.image_arrow, "field 'imageArrow'", ImageView.class);


    }
}
