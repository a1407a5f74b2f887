/*
 * Shows a product's number, name, spec, sale price and market price from the GoodsDetailBean given
 * to newInstance. Views are looked up directly in the inflated layout and filled once, when the
 * view is created.
 */
package com.solmera.jkkc.ui.type.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.jkkc.R;
import com.solmera.jkkc.model.GoodsDetailBean;

/**
 * 商品参数页: 编号, 名称, 规格, 售价, 市场价
 */
public class GoodsParamsFragment extends Fragment {
    /**
     * Must be set through newInstance before the view is created, since onCreateView calls getData
     * on it.
     */
    private GoodsDetailBean goodsDetail;

    public static GoodsParamsFragment newInstance(GoodsDetailBean goodsDetailBean) {
        GoodsParamsFragment fragment = new GoodsParamsFragment();
        fragment.goodsDetail = goodsDetailBean;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_params, container, false);
        GoodsDetailBean.DataBean data = goodsDetail.getData();
        ((TextView) view.findViewById(R.id.tv_param_no)).setText(data.getGoods_no());
        ((TextView) view.findViewById(R.id.tv_param_name)).setText(data.getName());
        ((TextView) view.findViewById(R.id.tv_param_spec)).setText(data.getSpec());
        ((TextView) view.findViewById(R.id.tv_param_sell_price)).setText("¥ " + data.getSell_price());
        ((TextView) view.findViewById(R.id.tv_param_market_price)).setText("¥ " + data.getMarket_price());
        return view;
    }
}
