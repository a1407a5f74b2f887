/*
 * Builds the first page of a product detail screen from a GoodsDetailBean handed in through
 * newInstance. When the view is created, the bound widgets are filled from the bean's data: an
 * auto-playing image carousel with a dot indicator, a sold-out badge, the name, both prices, the
 * slogan and spec, and a web view below holding the rich-text detail. The share icon reads the
 * same bean again to share the name, slogan, page link and first image. Create it only through
 * newInstance, because onCreateView calls getData on the bean that newInstance sets.
 */
package com.solmera.jkkc.ui.type.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmera.jkkc.R;
import com.solmera.jkkc.model.GoodsDetailBean;
import com.solmera.jkkc.share.ShareHelper;
import com.solmera.jkkc.ui.viewwidget.PageTwoWebView;
import com.solmera.jkkc.ui.viewwidget.SlidingDetailsLayout;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.RollPagerView;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.adapter.RollPagerAdapter;
import com.solmera.jkkc.ui.viewwidget.rollviewpager.hintview.CircleHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情第一页: 轮播图, 名称, 价格, 卖点, 规格, 下面接图文详情; 可分享
 */
public class GoodsDetailFragment extends Fragment {
    @BindView(R.id.roll_view_pager)
    RollPagerView mRollViewPager;
    @BindView(R.id.image_shouqing)
    ImageView imageSoldOut;
    @BindView(R.id.slidingDetailsLayout)
    SlidingDetailsLayout slidingDetailsLayout;
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.webview)
    PageTwoWebView webview;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.tv_mark_price)
    TextView tvMarkPrice;
    @BindView(R.id.tv_good_slogan)
    TextView tvSlogan;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.image_share)
    ImageView imageShare;

    /**
     * Set only by newInstance, and read both when the view is built and on every share tap.
     */
    private GoodsDetailBean goodsDetail;

    public static GoodsDetailFragment newInstance(GoodsDetailBean goodsDetailBean) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.goodsDetail = goodsDetailBean;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
        // Binding must come before showGoods, which writes into the bound fields.
        ButterKnife.bind(this, view);
        showGoods(goodsDetail.getData());
        return view;
    }

    private void showGoods(GoodsDetailBean.DataBean data) {
        // A null image list becomes an empty one, so the adapter reports zero pages instead of
        // failing on size().
        final List<String> imgs = data.getImgs() == null ? new ArrayList<String>() : data.getImgs();
        // The carousel turns a page every 5000 ms with a 500 ms slide.
        mRollViewPager.setPlayDelay(5000);
        mRollViewPager.setAnimationDurtion(500);
        // The adapter's count and its page views both read the final list captured above.
        // setAdapter resets the pager to page 0 and restarts the play timer.
        mRollViewPager.setAdapter(new RollPagerAdapter(mRollViewPager) {
            @Override
            public int getDataCount() {
                return imgs.size();
            }

            @Override
            public View getView(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Each page loads its image asynchronously and shows the placeholder until then.
                // SOURCE caches the original downloaded data on disk.
                Glide.with(getActivity()).load(imgs.get(position)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.zhanwei_four).into(imageView);
                return imageView;
            }
        });
        // This is set after the adapter, so its own dataSetChanged call builds one dot per image.
        // The indicator stays hidden with fewer than two images.
        mRollViewPager.setHintView(new CircleHintView(getActivity(), R.mipmap.ic_page_indicator_focused, R.mipmap.ic_page_indicator));

        // 库存为 0 显示售罄
        imageSoldOut.setVisibility(data.getStock() == 0 ? View.VISIBLE : View.GONE);
        tvGoodName.setText(data.getName());
        tvSellPrice.setText("¥ " + data.getSell_price());
        tvMarkPrice.setText("¥ " + data.getMarket_price());
        // setFlags replaces the paint's whole flag set, so anti-aliasing has to be named again
        // next to the strike-through that crosses out the market price.
        tvMarkPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvSlogan.setText(data.getSlogan());
        tvSpec.setText(data.getSpec());

        // 图文详情: 有 content 显示 content, 否则打开 h5link
        if (!TextUtils.isEmpty(data.getContent())) {
            // Inline HTML is loaded as a string with no base URL. When both content and link are
            // empty, the web view is left blank.
            webview.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(data.getH5link())) {
            webview.loadUrl(data.getH5link());
        }
    }

    /**
     * 分享: 名称, 卖点, 商品页链接和第一张图
     */
    @OnClick(R.id.image_share)
    void onClick() {
        // The data is read again from the bean on each tap. The image falls back to an empty
        // string when there are no images.
        GoodsDetailBean.DataBean data = goodsDetail.getData();
        String img = data.getImgs() != null && data.getImgs().size() > 0 ? data.getImgs().get(0) : "";
        ShareHelper.share(getActivity(), data.getName(), data.getSlogan(), data.getH5link(), img);
    }
}
