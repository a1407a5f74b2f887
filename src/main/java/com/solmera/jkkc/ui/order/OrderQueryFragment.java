/*
 * Hosts a four-page ViewPager of order lists under four tab labels with a sliding underline; the
 * pages are the all, pay, accept and wait-judge fragments, in that order. Tapping a tab label
 * moves the pager, and onPageSelected then recolours the labels, slides the underline from the
 * previous tab's x to the new one and asks the selected child to reload. currentTab records the
 * last selected page so the next animation knows where to start. The static pendingToken, set by
 * selectTab before a page switch, gives the pay child a token when it has no context.
 */
package com.solmera.jkkc.ui.order;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OrderQueryFragment
 * @Description: 订单
 */

public class OrderQueryFragment extends Fragment {
    /**
     * The page order here fixes the tab indices 0 to 3 used by the tab listeners, onPageSelected
     * and selectTab.
     */
    private List<Fragment> fragments;
    private int tabWidth;
    private int tabOffset = 0;
    /**
     * Page whose tab the underline currently sits under; onPageSelected reads it to choose the
     * start of each slide.
     */
    private int currentTab = 0;
    /**
     * Kept across onCreateView calls, so the layout is inflated once but re-bound and
     * re-initialised each time the view is created.
     */
    private View rootView;
    @BindView(R.id.iv_bottom_line)
    ImageView ivBottomLine;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_recive)
    TextView tvRecive;
    @BindView(R.id.vPager)
    ViewPager vPager;

    private OrderAllFragment allFragment;//全部
    private OrderPayFragment payFragment;//待付款
    private OrderAcceptFragment acceptFragment;//待收货
    private OrderWaitJugeFragment waitJudgeFragment;  //待评点
    private Resources resources;
    /**
     * Underline width in pixels taken from its layout params in initBottomLine.
     */
    private int bottomLineWidth;

    public static OrderQueryFragment newInstance() {
        return new OrderQueryFragment();
    }

    private void initPager() {
        fragments = new ArrayList<>();
        allFragment = new OrderAllFragment();
        acceptFragment = new OrderAcceptFragment();
        payFragment = new OrderPayFragment();
        waitJudgeFragment = new OrderWaitJugeFragment();
        fragments.add(allFragment);
        fragments.add(payFragment);
        fragments.add(acceptFragment);
        fragments.add(waitJudgeFragment);
        vPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        vPager.setOnPageChangeListener(new PageChangeListener());
        vPager.setCurrentItem(0);
        // A recreated view starts again at page 0, so the tab the underline leaves must be 0 too.
        currentTab = 0;
    }

    private void initBottomLine() {
        //获取下划线图片的宽度
        bottomLineWidth = ivBottomLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // The screen is split into four tab slots: with screenW 1080 and a 120 px line, tabOffset
        // = (270 - 120) / 4 = 37 by integer division and tabWidth = 270 + 37 = 307.
        tabOffset = (screenW / 4 - bottomLineWidth) / 4;
        tabWidth = screenW / 4 + tabOffset;
    }

    private void initTabListeners() {
        tvAll.setOnClickListener(new TabClickListener(0));
        tvPay.setOnClickListener(new TabClickListener(1));
        tvRecive.setOnClickListener(new TabClickListener(2));
        tvFinish.setOnClickListener(new TabClickListener(3));
        tvHeaderTitle.setText("订单查询");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_order_query, null);
        ButterKnife.bind(this, rootView);
        resources = getResources();
        initBottomLine();
        initTabListeners();
        initPager();
        // Slides the underline under tab 0, to x = tabOffset + 20, over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, tabOffset + 20, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        ivBottomLine.startAnimation(animation);
        return rootView;
    }

    /**
     * 标签点击监听器
     */
    public class TabClickListener implements View.OnClickListener {

        private int tabIndex = 0;

        /**
         * 创建标签点击监听器
         *
         * @param tabIndex
         */
        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            // Changing the page fires onPageSelected, which does the recolouring, animation and
            // reload; a tap on the tab already shown leaves the page unchanged.
            vPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * 页面切换监听器
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * The underline's x is tabOffset + 20 for tab 0, tabWidth + 20 for tab 1, about tabWidth *
         * 2 for tab 2 and about tabWidth * 3 - 20 for tab 3; each case slides from currentTab's x
         * to the new tab's. With tabOffset 37 and tabWidth 307, going from tab 0 to tab 1 slides
         * from 57 to 327.
         */
        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
                case 0://全部
                    if (currentTab == 1) {
                        animation = new TranslateAnimation(tabWidth + 20, tabOffset + 20, 0, 0);
                    } else if (currentTab == 2) {
                        animation = new TranslateAnimation(tabWidth * 2, tabOffset + 20, 0, 0);
                    } else if (currentTab == 3) {
                        animation = new TranslateAnimation(tabWidth * 3, tabOffset + 20, 0, 0);
                    }
                    tvAll.setTextColor(resources.getColor(R.color.green_text));
                    tvPay.setTextColor(resources.getColor(R.color.ct2_444a59));
                    tvRecive.setTextColor(resources.getColor(R.color.ct2_444a59));
                    tvFinish.setTextColor(resources.getColor(R.color.ct2_444a59));
                    // Each case also reloads the matching child so its list is fresh when shown.
                    allFragment.loadOrders();
                    break;
                case 1://待付款
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(tabOffset + 20, tabWidth + 20, 0, 0);
                    } else if (currentTab == 2) {
                        animation = new TranslateAnimation(tabWidth * 2 - 20, tabWidth + 20, 0, 0);
                    } else if (currentTab == 3) {
                        animation = new TranslateAnimation(tabWidth * 3 - 20, tabWidth + 20, 0, 0);
                    }
                    tvPay.setTextColor(resources.getColor(R.color.green_text));
                    tvAll.setTextColor(resources.getColor(R.color.ct2_444a59));
                    tvRecive.setTextColor(resources.getColor(R.color.ct2_444a59));
                    tvFinish.setTextColor(resources.getColor(R.color.ct2_444a59));
                    payFragment.loadOrders();
                    break;
                case 2://待收货
                    if (currentTab == 3) {
                        animation = new TranslateAnimation(tabWidth * 3 - 20, tabWidth * 2, 0, 0);
                    } else if (currentTab == 0) {
                        animation = new TranslateAnimation(tabOffset + 20, tabWidth * 2, 0, 0);
                    } else if (currentTab == 1) {
                        animation = new TranslateAnimation(tabWidth + 20, tabWidth * 2, 0, 0);
                    }
                    tvRecive.setTextColor(resources.getColor(R.color.green_text));
                    tvAll.setTextColor(resources.getColor(R.color.ct2_444a59));
                    tvPay.setTextColor(resources.getColor(R.color.ct2_444a59));
                    tvFinish.setTextColor(resources.getColor(R.color.ct2_444a59));
                    acceptFragment.loadOrders();
                    break;
                case 3://已完成
                    if (currentTab == 2) {
                        animation = new TranslateAnimation(tabWidth * 2, tabWidth * 3 - 20, 0, 0);
                    } else if (currentTab == 0) {
                        animation = new TranslateAnimation(tabOffset + 20, tabWidth * 3 - 20, 0, 0);
                    } else if (currentTab == 1) {
                        animation = new TranslateAnimation(tabWidth + 20, tabWidth * 3 - 20, 0, 0);
                    }
                    tvFinish.setTextColor(resources.getColor(R.color.green_text));
                    tvAll.setTextColor(resources.getColor(R.color.ct2_444a59));
                    tvRecive.setTextColor(resources.getColor(R.color.ct2_444a59));
                    tvPay.setTextColor(resources.getColor(R.color.ct2_444a59));
                    waitJudgeFragment.refreshOrders();
                    break;
            }
            // Recorded after the switch, so the next selection starts its animation from this tab.
            currentTab = position;
            // fillAfter keeps the underline where the animation ends, because the view itself
            // stays at its layout position and each slide is measured from there.
            animation.setFillAfter(true);
            animation.setDuration(300);
            ivBottomLine.startAnimation(animation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //暂存token，供子页面无Context时使用
    public static String pendingToken = "";

    /**
     * page uses the same 0 to 3 indices as the fragments list; token is kept for children that
     * load without a context.
     */
    public void selectTab(int page, String token) {
        // Set before the page switch, so a loadOrders started by that switch sees it.
        pendingToken = token;
        vPager.setCurrentItem(page);
    }
}
