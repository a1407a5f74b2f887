/*
 * Shows the user's orders fetched with status "2" in a pull-to-refresh list and opens an order's
 * detail screen on tap. onCreateView binds the views and sets up the footer, adapter and
 * listeners. onResume and each pull-down call loadOrders, which cancels any earlier request,
 * clears the list and fetches again. Each response replaces orders, which the item click handler
 * indexes into. The response also switches between the list and a no-data panel with its own
 * message.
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
import com.solmera.jkkc.model.OrderBean;
import com.solmera.jkkc.model.OrderInfo;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshBase;
import com.solmera.jkkc.ui.viewwidget.pullrefresh.PullToRefreshListView;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderAcceptFragment extends Fragment {

    @BindView(R.id.order_listview)
    PullToRefreshListView orderListView;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;

    @BindView(R.id.lly_text)
    LinearLayout llyText;

    /**
     * Replaced by each non-empty response, so item clicks index into the list last handed to the
     * adapter.
     */
    private List<OrderInfo> orders;
    private OrderListAdapter adapter;
    /**
     * Loading indicator placed under the list; it is hidden once a request finishes, whether it
     * succeeded or failed.
     */
    private View footerView;
    private Call call;

    private void initListView() {
        orders = new ArrayList<>();
        // Inflated without a parent, then attached as a list footer on the next line.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_footer, null);
        orderListView.getRefreshableView().addFooterView(footerView);
        adapter = new OrderListAdapter(getActivity(), R.layout.order_list_item, orders);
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
                // The bounds check skips the header and footer rows: with 3 orders, position 1
                // opens orders[0], while position 4, the footer, does nothing.
                if (position - 1 >= 0 && position - 1 < orders.size()) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("ORDER_NO", orders.get(position - 1).getOrder_no());
                    startActivity(intent);
                }
            }
        });
    }


    public void loadOrders() {
        // The list is emptied before the request, so an empty response passes this same empty list
        // to the adapter.
        if (orders != null && orders.size() > 0) {
            orders.clear();
        }
        // Keeps only one list request pending; a pull-down during a load replaces the older load.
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
        // The status value is the only difference from OrderAllFragment's request to the same URL.
        params.put("status", "2");

        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {

            @Override
            public void onSuccess(String content) {
                // Stops the loading footer and the pull spinner before parsing, so neither keeps
                // spinning.
                footerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                orderListView.onRefreshComplete();
                Logger.logError("OrderAcceptFragment", "orderList-content=" + content);
                OrderBean orderBean = JSON.parseObject(content, OrderBean.class);
                // getData() is called without a check, so the response must contain a data object.
                List<OrderInfo> orderInfos = orderBean.getData().getList();
                // A missing or empty list keeps the cleared orders list, so the adapter receives
                // no items.
                if (orderInfos != null && orderInfos.size() > 0) {
                    orders = orderInfos;
                }
                adapter.updateItems(orders);
                if (orderInfos != null && orderInfos.size() > 0) {
                    llyNoData.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                } else {
                    llyNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText("暂无待收货订单");
                    orderListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(StatusBean statusBean) {
                footerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                orderListView.onRefreshComplete();
            }
        });
        call = httpCaller.get(ApiUrls.ORDERS_URL, params);
    }


    /**
     * A tap on the no-data text switches the host's tab; the cast requires the host activity to be
     * MainActivity.
     */
    @OnClick(R.id.lly_text)
    public void onClick() {
        ((MainActivity) getActivity()).selectTab(1, 0, "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail screen shows fresh orders.
        loadOrders();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_all, null);
        // Binding must come before initListView, which uses orderListView.
        ButterKnife.bind(this, rootView);
        initListView();
        return rootView;
    }
}
