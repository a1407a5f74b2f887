/*
 * Shows orders fetched with status 4 in a pull-to-refresh list and lets each row open the order,
 * start an evaluation, or re-add its goods to the cart. onCreateView binds views with ButterKnife
 * and then builds the list. onResume and every pull-down call refreshOrders, which fetches the
 * list and switches between the list and the empty-state panel. orderCall is shared by the list
 * request and the buy-again request, so starting either one cancels the other.
 */
package com.solmera.jkkc.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.OrderListAdapter;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.OrderBean;
import com.solmera.jkkc.model.OrderInfo;
import com.solmera.jkkc.model.ReyBuyBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.shopping.ShoppingBagActivity;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshBase;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 待评价订单页面
 */
public class OrderWaitJugeFragment extends Fragment {

    @BindView(R.id.lly_text)
    LinearLayout llyText;
    @BindView(R.id.order_listview)
    PullToRefreshListView orderListView;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Holds whichever HTTP call started last; refreshOrders and buyAgain both cancel it before
     * replacing it.
     */
    private Call orderCall;
    private List<OrderInfo> orderList;
    private OrderListAdapter orderAdapter;
    private View loadingFooter;

    /**
     * Asks the host to select tab 1; the cast assumes the fragment is hosted by MainActivity.
     */
    @OnClick(R.id.lly_text)
    public void onClick() {
        ((MainActivity) getActivity()).selectTab(1, 0, "", "");
    }

    /**
     * Merges one item into the cart list stored in SharedPrefs. If an entry has the same id, the
     * incoming num becomes the stored num plus one and the stored entry takes that value; for
     * example, a stored 2 makes both 3, overwriting whatever num the caller set. Otherwise the
     * item is appended. The whole list is then saved and message 33 is sent to MainActivity's
     * handler.
     */
    private void addToCart(GoodsInfoBean goodsInfoBean) {
        List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();
        if (SharedPrefs.getShopGoods(getActivity()) != null) {
            goods = SharedPrefs.getShopGoods(getActivity());
        }
        boolean isExisted = false;
        if (goods != null && goods.size() > 0) {
            for (GoodsInfoBean savedGoods : goods) {
                if (savedGoods.getId().equals(goodsInfoBean.getId())){
                    isExisted = true;
                    goodsInfoBean.setNum(savedGoods.getNum() + 1);
                    savedGoods.setNum(goodsInfoBean.getNum());
                    break;
                }
            }
            if (!isExisted) {
                goods.add(goodsInfoBean);
            }
        } else {
            goods.add(goodsInfoBean);
        }
        SharedPrefs.saveShopGoods(getActivity(), goods);
        MainActivity.messageHandler.sendEmptyMessage(33);
    }

    /**
     * Requests the order's goods from the detail URL with the /anew suffix, passing coo_id and
     * order_no. On success each returned item takes its qty as num and is merged into the cart one
     * at a time, then the shopping bag opens. An empty response does nothing, and errors are
     * ignored.
     */
    private void buyAgain(String orderNo) {
        if (orderCall != null && !orderCall.isCanceled()) {
            orderCall.cancel();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("coo_id", SharedPrefs.getCooIdOnly(getActivity()));
        params.put("order_no", orderNo);
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.logError("OrderWaitJugeFragment", "buy-content=" + content);
                ReyBuyBean reyBuyBean = JSON.parseObject(content, ReyBuyBean.class);
                if (reyBuyBean.getData() != null && reyBuyBean.getData().size() > 0) {
                    for (GoodsInfoBean goodsInfoBean : reyBuyBean.getData()) {
                        goodsInfoBean.setNum(goodsInfoBean.getQty());
                        addToCart(goodsInfoBean);
                    }

                    Intent intent = new Intent(getActivity(), ShoppingBagActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(StatusBean error) {

            }
        });
        orderCall = httpCaller.get(ApiUrls.ORDER_DETAIL_URL + orderNo + "/anew?from=android", params);
    }

    /**
     * Needs the views bound first; it creates the shared orderList, adds the loading footer,
     * attaches the adapter with its evaluate and buy-again actions, and hooks pull-down refresh to
     * refreshOrders.
     */
    private void initListView() {
        orderList = new ArrayList<OrderInfo>();
        loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_footer, null);
        orderListView.getRefreshableView().addFooterView(loadingFooter);

        orderAdapter = new OrderListAdapter(getActivity(), R.layout.order_list_item, orderList);
        orderAdapter.setListener(new OrderTextSetter() {
            @Override
            public void onPayClick(OrderInfo item, TextView textView) {

            }

            // The goods list is cast to Serializable, so it must really be serializable or the cast
            // throws.
            @Override
            public void onEvaluateClick(OrderInfo item, TextView textView) {
                Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                intent.putExtra("GOODS_LIST", (Serializable) item.getGoods());
                intent.putExtra("ORDER_NO", item.getOrder_no());
                startActivity(intent);
            }

            @Override
            public void onCancelClick(OrderInfo item, TextView textView) {

            }

            @Override
            public void onBuyAgainClick(OrderInfo item, TextView textView) {
                //再次购买,进入购物车
                buyAgain(item.getOrder_no());
            }
        });

        orderListView.getRefreshableView().setAdapter(orderAdapter);
        orderListView.setDownOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }
        });

        orderListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats position 0 as a non-order row, so order i sits at position i+1.
                // For example, with 3 orders, positions 1 to 3 open details, while position 0 and
                // position 4 (past the data, where the footer is) are ignored.
                if (position - 1 < 0 || position - 1 >= orderList.size()) {

                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("ORDER_NO", orderList.get(position - 1).getOrder_no());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Clears the list, cancels any pending call, and fetches status 4 orders with the stored
     * token, or with OrderQueryFragment.pendingToken when the fragment has no context.
     */
    public void refreshOrders() {
        if (orderList != null && orderList.size() > 0) {
            orderList.clear();
        }
        if (orderCall != null && !orderCall.isCanceled()) {
            orderCall.cancel();
        }
        Map<String, String> params = new HashMap<String, String>();
        if (getContext() != null) {
            params.put("token", SharedPrefs.getToken(getContext()));
        } else {
            params.put("token", OrderQueryFragment.pendingToken);
        }
        params.put("status", "4");
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String content) {
                loadingFooter.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                orderListView.onRefreshComplete();
                Logger.logError("OrderWaitJugeFragment", "orderList-content=" + content);
                OrderBean orderBean = JSON.parseObject(content, OrderBean.class);
                // A non-empty result replaces orderList; a null or empty one keeps the list
                // cleared at the start, so the adapter gets zero rows and the empty-state panel
                // shows.
                List<OrderInfo> list = orderBean.getData().getList();
                if (list != null && list.size() > 0) {
                    orderList = list;
                }
                orderAdapter.updateItems(orderList);
                if (list != null && list.size() > 0) {
                    llyNoData.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                } else {
                    llyNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText("暂无待评价订单");
                    orderListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(StatusBean error) {
                // Errors only hide the loading row and end the pull-down refresh; the panels are
                // left as they were.
                loadingFooter.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                orderListView.onRefreshComplete();
            }
        });
        orderCall = httpCaller.get(ApiUrls.ORDERS_URL, params);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initListView touches orderListView, so these three calls must
        // stay in this order.
        View view = inflater.inflate(R.layout.fragment_order_all, null);
        ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    @Override
    public void onResume() {
        // Refreshing here reloads the list each time the fragment resumes, for example after a
        // started evaluation screen closes.
        super.onResume();
        refreshOrders();
    }
}
