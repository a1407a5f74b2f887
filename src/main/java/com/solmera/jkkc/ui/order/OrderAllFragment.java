/*
 * Lists all of the user's orders, fetched with status "0", in a pull-to-refresh list and handles
 * the buttons OrderListAdapter shows on each order. These open the order's details, cancel it
 * after a confirm dialog, buy it again into the cart kept in SharedPrefs, or open the evaluation
 * screen. loadOrders runs on every resume, on each pull-down and after each successful cancel.
 * loadOrders, buyAgain and cancelOrder share one Call field, and each cancels whatever is still
 * pending before it starts. Starting any one of these requests therefore aborts an unfinished one.
 */
package com.solmera.jkkc.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.OrderListAdapter;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.OrderRequest;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.OrderBean;
import com.solmera.jkkc.model.OrderInfo;
import com.solmera.jkkc.model.ReyBuyBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.base.BaseFragment;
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

public class OrderAllFragment extends BaseFragment {

    @BindView(R.id.order_listview)
    PullToRefreshListView orderListView;

    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;

    @BindView(R.id.lly_text)
    LinearLayout llyText;

    private List<OrderInfo> orders;
    private OrderListAdapter adapter;
    private View footerView;
    private Call call;
    private OrderBean orderBean;
    /**
     * The cancel dialog most recently built; its button listeners dismiss it through this field.
     */
    private Dialog dialog;

    /**
     * Merges one item into the saved cart. A new id is appended as it is. A matching id has its
     * stored count raised by one and copied into the passed item, so a stored count of 2 becomes
     * 3. The whole cart is then saved, and empty message 33 is sent to
     * MainActivity.messageHandler.
     */
    private void addToCart(GoodsInfoBean goodsInfoBean) {
        List<GoodsInfoBean> shopGoods = new ArrayList<>();
        // Starts from the saved cart when there is one, otherwise from an empty list.
        if (SharedPrefs.getShopGoods(getActivity()) != null) {
            shopGoods = SharedPrefs.getShopGoods(getActivity());
        }
        if (shopGoods == null || shopGoods.size() <= 0) {
            shopGoods.add(goodsInfoBean);
        } else {
            boolean repeat = false;
            for (GoodsInfoBean info : shopGoods) {
                // Items are matched by id; the loop stops at the first match, so at most one cart
                // entry changes.
                if (info.getId().equals(goodsInfoBean.getId())) {
                    goodsInfoBean.setNum(info.getNum() + 1);
                    info.setNum(goodsInfoBean.getNum());
                    repeat = true;
                    break;
                }
            }
            if (!repeat) {
                shopGoods.add(goodsInfoBean);
            }
        }
        // The cart is written back whole for every item, so buyAgain saves it once per returned
        // item.
        SharedPrefs.saveShopGoods(getActivity(), shopGoods);
        MainActivity.messageHandler.sendEmptyMessage(33);
    }

    /*
     *再来一单
     */
    private void buyAgain(OrderInfo order) {
        // The Call is shared with loadOrders and cancelOrder, so a reorder aborts a list load
        // still in progress.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        Map<String, String> params = new HashMap<>();
        params.put("coo_id", SharedPrefs.getCooIdOnly(getActivity()));
        // The order number is sent both as a parameter here and in the URL path built below.
        params.put("order_no", order.getOrder_no());
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {

            @Override
            public void onSuccess(String content) {
                Logger.logError("OrderAllFragment", "buy-content=" + content);
                ReyBuyBean buyBean = JSON.parseObject(content, ReyBuyBean.class);
                // Each returned item enters the cart with its ordered quantity as its count, so
                // qty 2 gives num 2 before the merge.
                if (buyBean.getData() != null && buyBean.getData().size() > 0) {
                    for (GoodsInfoBean infoBean : buyBean.getData()) {
                        infoBean.setNum(infoBean.getQty());
                        addToCart(infoBean);
                    }
                }
                // The shopping bag opens after every successful response, including one with no
                // items.
                Intent intent = new Intent(getActivity(), ShoppingBagActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(StatusBean statusBean) {

            }
        });
        // The URL is the detail base, then the order number, then /anew with a from=android query.
        call = httpCaller.get(ApiUrls.ORDER_DETAIL_URL + order.getOrder_no() + "/anew?from=android", params);
    }

    private void initListView() {
        orders = new ArrayList<>();
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_footer, null);
        orderListView.getRefreshableView().addFooterView(footerView);
        adapter = new OrderListAdapter(getActivity(), R.layout.order_list_item, orders);
        // What each button does: pay opens the detail view, cancel asks to confirm, buy again
        // reorders, and evaluate opens the evaluation.
        adapter.setListener(new OrderTextSetter() {
            @Override
            public void onPayClick(OrderInfo orderInfo, TextView confirmTv) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("ORDER_NO", orderInfo.getOrder_no());
                startActivity(intent);
            }

            @Override
            public void onCancelClick(OrderInfo orderInfo, TextView confirmTv) {
                showCancelDialog(orderInfo.getOrder_no());
            }

            @Override
            public void onBuyAgainClick(OrderInfo orderInfo, TextView confirmTv) {
                buyAgain(orderInfo);
            }

            @Override
            public void onEvaluateClick(OrderInfo orderInfo, TextView confirmTv) {
                Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                // The goods list is cast to Serializable for the extra; EvaluateActivity reads it
                // back under GOODS_LIST together with ORDER_NO.
                intent.putExtra("GOODS_LIST", (Serializable) orderInfo.getGoods());
                intent.putExtra("ORDER_NO", orderInfo.getOrder_no());
                startActivity(intent);
            }
        });
        orderListView.getRefreshableView().setAdapter(adapter);
        orderListView.setDownOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        });

        // Position 0 is the list header, so items start at 1
        orderListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With N orders, positions 1 to N map to orders[0] to orders[N-1]; the footer
                // falls outside this range and is ignored.
                if (position - 1 >= 0 && position - 1 < orders.size()) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("ORDER_NO", orders.get(position - 1).getOrder_no());
                    startActivity(intent);
                }
            }
        });
    }


    private void showCancelDialog(final String orderNo) {
        // A new dialog is built on each call and replaces the field.
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_delete);
        // Neither an outside touch nor the back key closes it, so only its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.btn_delete);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText("您确定要取消订单吗?");
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, so it is gone while the cancel request runs.
                dialog.dismiss();
                cancelOrder(orderNo);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void cancelOrder(String orderNo) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // The body carries the stored token and the order number; it is sent as a DELETE to the
        // order's /cancel path.
        OrderRequest orderRequest = new OrderRequest(SharedPrefs.getToken(getActivity()), orderNo);
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {

            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("OrderAllFragment", "order_cance-content=" + content);
                showToast("订单取消成功");
                // Reloads so the cancelled order shows its new state; by this point the shared
                // call has already finished.
                loadOrders();
            }
        });
        call = httpCaller.delete(ApiUrls.ORDER_DETAIL_URL + orderNo + "/cancel?from=android", orderRequest.build());
    }


    public void loadOrders() {
        // The list is emptied before the request, so an empty response hands this same empty list
        // to the adapter.
        if (orders != null && orders.size() > 0) {
            orders.clear();
        }
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        Map<String, String> params = new HashMap<>();
        // Without an attached context, the token comes from the static
        // OrderQueryFragment.pendingToken.
        if (getContext() != null) {
            params.put("token", SharedPrefs.getToken(getContext()));
        } else {
            params.put("token", OrderQueryFragment.pendingToken);
        }
        // Status "0" is the only parameter that differs from OrderAcceptFragment's request to the
        // same URL.
        params.put("status", "0");

        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {

            @Override
            public void onSuccess(String content) {
                // Stops the loading footer and the pull spinner before the response is parsed.
                footerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                orderListView.onRefreshComplete();
                Logger.logError("OrderAllFragment", "orderList-content=" + content);
                orderBean = JSON.parseObject(content, OrderBean.class);
                List<OrderInfo> orderInfos = orderBean.getData().getList();
                // A missing or empty list keeps the cleared list, so the adapter gets no items and
                // the no-data panel appears.
                if (orderInfos != null && orderInfos.size() > 0) {
                    orders = orderInfos;
                }
                adapter.updateItems(orders);
                if (orderInfos != null && orderInfos.size() > 0) {
                    llyNoData.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                } else {
                    llyNoData.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(StatusBean statusBean) {
                // On failure, only the loading indicators stop; the list and the panels stay as
                // they were.
                footerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                orderListView.onRefreshComplete();
            }
        });
        call = httpCaller.get(ApiUrls.ORDERS_URL, params);
    }


    @OnClick(R.id.lly_text)
    public void onClick() {
        ((MainActivity) getActivity()).selectTab(1, 0, "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which covers returns from the detail, evaluate and shopping bag
        // screens.
        loadOrders();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_all, null);
        // Binding must come before initListView, which uses orderListView and the adapter setup.
        ButterKnife.bind(this, rootView);
        initListView();
        return rootView;
    }
}
