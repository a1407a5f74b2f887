/*
 * Shows one status filter of the user's orders in a pull-to-refresh list, and lets each row open
 * its details, cancel the order or reorder its goods. loadOrders fetches the list with the stored
 * token and status "1", then fills the adapter or shows the empty view; it runs on every resume
 * and on every pull-down. Cancelling goes through a confirm dialog, sends a DELETE and reloads the
 * list on success. Buying again fetches the order's goods, merges each one into the cart saved in
 * SharedPrefs and opens the shopping bag. The three requests share one call field, and each of
 * them cancels the stored call before it starts its own.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @ClassName: OrderPayFragment
 * @Description: 待付款订单
 */

public class OrderPayFragment extends BaseFragment {

    //list，adapter，callAPI,footerview,pulltorefreshview
    private List<OrderInfo> orders;
    /**
     * Built once in initViews around the initial orders list; loadOrders later passes it each new
     * list through updateItems.
     */
    private OrderListAdapter orderAdapter;
    /**
     * The request most recently started by loadOrders, cancelOrder or buyAgain; each of them
     * cancels it first if it is not already cancelled, so every new request replaces the tracked
     * one.
     */
    private Call call;
    /**
     * Loading footer under the list; both loadOrders callbacks hide its layout_loading part once a
     * reply or an error arrives.
     */
    private View footerView;
    @BindView(R.id.order_listview)
    PullToRefreshListView orderListView;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.lly_text)
    LinearLayout llyText;

    /**
     * Must run after ButterKnife.bind, because it uses the bound orderListView to attach the
     * footer, the adapter and the click and refresh listeners.
     */
    private void initViews() {
        orders = new ArrayList<>();
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_footer, null);
        // The footer is added before setAdapter below, as older ListView versions require; it sits
        // after the order rows.
        orderListView.getRefreshableView().addFooterView(footerView);
        orderAdapter = new OrderListAdapter(getActivity(), R.layout.order_list_item, orders);
        // Each callback starts an action directly: the pay button opens order details, the cancel
        // button asks to confirm and the buy-again button reorders.
        orderAdapter.setListener(new OrderTextSetter() {
            @Override
            public void onPayClick(final OrderInfo item, TextView tvPay) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("ORDER_NO", item.getOrder_no());
                startActivity(intent);//跳转到订单详情
            }

            @Override
            public void onCancelClick(final OrderInfo item, TextView tvCancel) {
                showCancelDialog(item.getOrder_no());//待付款显示取消订单
            }

            @Override
            public void onBuyAgainClick(final OrderInfo item, TextView tvBuy) {
                buyAgain(item.getOrder_no());//再次购买
            }

            @Override
            public void onEvaluateClick(final OrderInfo item, TextView tvEvaluate) {
            }
        });
        orderListView.getRefreshableView().setAdapter(orderAdapter);
        orderListView.setDownOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新订单
            	loadOrders();
            }
        });
        orderListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一行是下拉刷新头部
                int orderIndex = position - 1;
                // With the pull header at position 0, tapping position 3 opens orders.get(2); the
                // header gives index -1 and the footer gives orders.size(), so both are ignored.
                if (orderIndex >= 0 && orderIndex < orders.size()) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("ORDER_NO", orders.get(orderIndex).getOrder_no());
                    startActivity(intent);//跳转到订单详情
                }
            }
        });
    }

    private Dialog cancelDialog;

    //取消订单
	private void showCancelDialog(final String orderNo) {
		cancelDialog = new Dialog(getActivity(), R.style.Dialog);
		cancelDialog.setContentView(R.layout.dialog_delete);
		// Neither an outside touch nor the back key closes this dialog, so it can end only through
		// one of its two buttons.
		cancelDialog.setCanceledOnTouchOutside(false);
		cancelDialog.setCancelable(false);
		Button btnCancel = (Button) cancelDialog.findViewById(R.id.btn_cancel);
		Button btnDelete = (Button) cancelDialog.findViewById(R.id.btn_delete);
		TextView tvTitle = (TextView) cancelDialog.findViewById(R.id.tv_title);
        tvTitle.setText("您确定要取消订单吗?");
		btnDelete.setText("确定");
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissed before the request starts, so the dialog is gone before the success
				// toast and the reload.
				cancelDialog.dismiss();
				cancelOrder(orderNo);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelDialog.dismiss();				
			}
		});
		cancelDialog.show();
	}

    //取消订单
    private void cancelOrder(final String orderNo) {
        // Cancels whatever request is tracked, which may be a list load still in progress.
        if (call != null && !call.isCanceled())
            call.cancel();
        OrderRequest request = new OrderRequest(SharedPrefs.getToken(getActivity()), orderNo);
        HttpCaller caller = new HttpCaller(getActivity());
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean error) {

            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("OrderPayFragment", "order_cance-content=" + content);
                showToast("订单取消成功");
                loadOrders();//更新订单
            }
        });
        // Sends a DELETE to the order's cancel path with a body built from the token and the order
        // number; the reply content is only logged before the list is reloaded.
        call = caller.delete(ApiUrls.ORDER_DETAIL_URL + orderNo + "/cancel?from=android", request.build());
    }

    //再次购买
    private void buyAgain(final String orderNo) {
        if (call != null && !call.isCanceled())
            call.cancel();
        Map<String, String> params = new HashMap<>();
        // The order number goes both into these query params and into the URL path below.
        params.put("coo_id", SharedPrefs.getCooIdOnly(getActivity()));
        params.put("order_no", orderNo);
        HttpCaller caller = new HttpCaller(getActivity());
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean error) {

            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("OrderPayFragment", "buy-content=" + content);
                // Each returned goods item takes its qty as its cart num and is merged into the
                // saved cart one at a time; the shopping bag opens only when the reply has at
                // least one item.
                ReyBuyBean bean = JSON.parseObject(content, ReyBuyBean.class);
				if (bean.getData() != null && bean.getData().size() > 0) {
					for (GoodsInfoBean goodsInfoBean : bean.getData()) {
						goodsInfoBean.setNum(goodsInfoBean.getQty());
						addToCart(goodsInfoBean);
					}
					Intent intent = new Intent(getActivity(), ShoppingBagActivity.class);
		            startActivity(intent);
				}
            }
        });
        call = caller.get(ApiUrls.ORDER_DETAIL_URL + orderNo + "/anew?from=android", params);
    }
    /**
     * 向购物车添加商品
     *
     * @param goodsInfoBean
     */
    private void addToCart(GoodsInfoBean goodsInfoBean) {
        // Reads the cart saved in SharedPrefs, or starts an empty one when none is saved, merges
        // the item by id and saves the whole list back.
        List<GoodsInfoBean> shopGoods = new ArrayList<>();
        boolean isSaved = false;
        if (SharedPrefs.getShopGoods(getActivity()) != null) {
            shopGoods = SharedPrefs.getShopGoods(getActivity());
        }
        if (shopGoods == null || shopGoods.size() <= 0) {
            shopGoods.add(goodsInfoBean);//添加商品信息
        } else {
            // For an id already in the cart, the saved count goes up by one rather than by the
            // item's num: a saved entry with num 2 becomes 3 even when the reorder had qty 5, and
            // the new item is not added.
            for (GoodsInfoBean goods : shopGoods) {
                if (goods.getId().equals(goodsInfoBean.getId())) {
                    goodsInfoBean.setNum(goods.getNum() + 1);
                    goods.setNum(goodsInfoBean.getNum());
                    isSaved = true;
                    break;
                }
            }
            // An id not yet in the cart is appended with the num that buyAgain set from qty.
            if (!isSaved) {
                shopGoods.add(goodsInfoBean);
            }
        }
        SharedPrefs.saveShopGoods(getActivity(), shopGoods);
        // 通知主界面刷新购物车
        MainActivity.messageHandler.sendEmptyMessage(33);
    }

    //加载订单
    public void loadOrders() {
        // Empties the fragment's list before asking for a fresh one.
        if (orders != null && orders.size() > 0)
            orders.clear();
        if (call != null && !call.isCanceled())
            call.cancel();
        Map<String, String> params = new HashMap<>();
        // With no attached context, the token falls back to the value the parent fragment saved in
        // selectTab.
        if (getContext() != null) {
            params.put("token", SharedPrefs.getToken(getContext()));
        } else {
            params.put("token", OrderQueryFragment.pendingToken);
        }
        params.put("status", "1");
        HttpCaller caller = new HttpCaller(getActivity());
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean error) {
                // Errors still hide the loading footer and end the pull refresh, but leave the
                // list and the empty view as they are.
                footerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                orderListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String content) {
                footerView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
                orderListView.onRefreshComplete();
                Logger.logError("OrderPayFragment", "orderList-content=" + content);
                OrderBean bean = JSON.parseObject(content, OrderBean.class);
                List<OrderInfo> orderList = bean.getData().getList();
                // A non-empty reply replaces the orders field with the returned list; a null or
                // empty one keeps the list emptied above, so the adapter gets an empty list and
                // the empty view is shown.
                if (orderList != null && orderList.size() > 0)
                    orders = orderList;
                orderAdapter.updateItems(orders);
                if (orderList != null && orderList.size() > 0) {
                    llyNoData.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                } else {
                    llyNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText("暂无待付款订单");
                    orderListView.setVisibility(View.GONE);
                }
            }
        });
        // GET to the orders URL with token and status as params; the returned call replaces the
        // tracked one.
        call = caller.get(ApiUrls.ORDERS_URL, params);
    }

    /**
     * Tapping lly_text asks MainActivity to switch tabs; the host must be a MainActivity or the
     * cast throws.
     */
    @OnClick({R.id.lly_text})
    public void onClick() {
        ((MainActivity) getActivity()).selectTab(1, 0, "", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and bound before initViews, which needs the bound views.
        View view = inflater.inflate(R.layout.fragment_order_all, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from order details or the shopping bag shows fresh
        // data.
        loadOrders();
    }
}
