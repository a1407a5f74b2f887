/*
 * Connects an OrderDetailActivity to the views of its layout and releases them again. The
 * constructor resolves each required id from source through the Finder and stores it in a target
 * field. Five of those views, the back button, tv_open, tv_option, tv_pay_choose and lly_open,
 * also get debouncing click listeners that all forward to the same target.onClick(View). That
 * method must tell them apart by the clicked view. unbind nulls every field, detaches those five
 * listeners and clears target, so a second call throws.
 */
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
    /**
     * Each of these five fields keeps a view that carries a click listener, so unbind can remove
     * the listener after the target's own field has been nulled.
     */
    private View ivBackView;
    private View tvOpenView;
    private View tvOptionView;
    private View tvPayChooseView;
    private View llyOpenView;

    public OrderDetailActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        // castView checks the found view against AppCompatImageView, so a layout that declares
        // iv_back as another class fails here rather than at first use.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // Every listener in this class passes on the actual clicked view, so target.onClick
        // receives the same instance stored in the matching field.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.tvHeaderTitle = finder.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.goodListview = finder.findRequiredViewAsType(source, R.id.good_listview, "field 'goodListview'", NoScrollListView.class);
        // tv_open is found once and used for both the tvOpen field and its listener.
        View viewOpen = finder.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
        target.tvOpen = finder.castView(viewOpen, R.id.tv_open, "field 'tvOpen'", TextView.class);
        tvOpenView = viewOpen;
        tvOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // These summary views are data-only: each is looked up and cast in one call, and none gets
        // a listener.
        target.tvOrderNum = finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvCreatTime = finder.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
        target.tvGoodTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_good_total_price, "field 'tvGoodTotalPrice'", TextView.class);
        target.tvFreigh = finder.findRequiredViewAsType(source, R.id.tv_freigh, "field 'tvFreigh'", TextView.class);
        target.tvPromotions = finder.findRequiredViewAsType(source, R.id.tv_promotions, "field 'tvPromotions'", TextView.class);
        target.tvOrderAmount = finder.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
        target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvCheckCode = finder.findRequiredViewAsType(source, R.id.tv_check_code, "field 'tvCheckCode'", TextView.class);
        target.tvStatusTwo = finder.findRequiredViewAsType(source, R.id.tv_status_two, "field 'tvStatusTwo'", TextView.class);
        target.logListView = finder.findRequiredViewAsType(source, R.id.log_listview, "field 'logListView'", NoScrollListView.class);
        // Field names need not match ids: imageCode comes from iamge_code, tvInfoNote from
        // tv_send_info, and tvRealAmount, below, from tv_fact_amount.
        target.imageCode = finder.findRequiredViewAsType(source, R.id.iamge_code, "field 'imageCode'", ImageView.class);
        target.tvInfoNote = finder.findRequiredViewAsType(source, R.id.tv_send_info, "field 'tvInfoNote'", TextView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);

        target.tvRealAmount = finder.findRequiredViewAsType(source, R.id.tv_fact_amount, "field 'tvRealAmount'", TextView.class);
        View optionView = finder.findRequiredView(source, R.id.tv_option, "field 'tvOption' and method 'onClick'");
        target.tvOption = finder.castView(optionView, R.id.tv_option, "field 'tvOption'", TextView.class);
        tvOptionView = optionView;
        tvOptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Only the tv_pay_choose text gets a listener; llyChoosePay, bound next, is a plain field
        // with no click handling.
        View payChooseView = finder.findRequiredView(source, R.id.tv_pay_choose, "field 'tvPayChoose' and method 'onClick'");
        target.tvPayChoose = finder.castView(payChooseView, R.id.tv_pay_choose, "field 'tvPayChoose'", TextView.class);
        tvPayChooseView = payChooseView;
        tvPayChooseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.llyChoosePay = finder.findRequiredViewAsType(source, R.id.lly_choose_pay, "field 'llyChoosePay'", LinearLayout.class);
        target.llyBottom = finder.findRequiredViewAsType(source, R.id.lly_bottom, "field 'llyBottom'", LinearLayout.class);

        // Both tv_open and lly_open send clicks to target.onClick, so the activity must
        // distinguish them by id or instance.
        View openView = finder.findRequiredView(source, R.id.lly_open, "field 'llyOpen' and method 'onClick'");
        target.llyOpen = finder.castView(openView, R.id.lly_open, "field 'llyOpen'", LinearLayout.class);
        llyOpenView = openView;
        llyOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.imageArrow = finder.findRequiredViewAsType(source, R.id.image_arrow, "field 'imageArrow'", ImageView.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is read into a local and checked first; because the method ends by nulling
        // this.target, a repeated unbind throws IllegalStateException here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // These 26 cleared fields match the 26 assigned in the constructor; a field added there
        // must also be cleared here, or the activity keeps a view reference after unbind.
        target.ivBack = null;
        target.tvHeaderTitle = null;
        target.goodListview = null;
        target.tvOpen = null;
        target.tvOrderNum = null;
        target.tvCreatTime = null;
        target.tvGoodTotalPrice = null;
        target.tvFreigh = null;
        target.tvPromotions = null;
        target.tvOrderAmount = null;
        target.tvStatus = null;
        target.tvCheckCode = null;
        target.tvStatusTwo = null;
        target.logListView = null;
        target.imageCode = null;
        target.tvInfoNote = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.tvRealAmount = null;
        target.tvOption = null;
        target.tvPayChoose = null;
        target.llyChoosePay = null;
        target.llyBottom = null;
        target.llyOpen = null;
        target.imageArrow = null;

        // Listeners are detached through the private view fields, because the target's fields are
        // already null at this point.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvOpenView.setOnClickListener(null);
        tvOpenView = null;
        tvOptionView.setOnClickListener(null);
        tvOptionView = null;
        tvPayChooseView.setOnClickListener(null);
        tvPayChooseView = null;
        llyOpenView.setOnClickListener(null);
        llyOpenView = null;

        // Clearing target last is what makes the double-unbind check above fire.
        this.target = null;
    }
}
