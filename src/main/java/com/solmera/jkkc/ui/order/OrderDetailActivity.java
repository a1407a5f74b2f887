/*
 * Shows one order fetched from the server and lets the user act on it according to its status: pay
 * for it through Alipay or WeChat Pay, copy its goods into the locally stored cart, or open the
 * evaluation screen. onResume and onNewIntent call loadOrderDetail, whose parsed response goes to
 * showOrderInfo; that fills the views and sets the shared fields payType, allGoods and
 * visibleGoods and the tvOption label that onClick later dispatches on. onCreate must bind views
 * and build the goods adapter before the first load, because showOrderInfo writes into both. Every
 * request is keyed by the static orderNo, read from the "ORDER_NO" extra in initViews.
 */
package com.solmera.jkkc.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.GoodsListAdapter;
import com.solmera.jkkc.adapter.LogAdapter;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.TradeRequest;
import com.solmera.jkkc.config.AppConfig;
import com.solmera.jkkc.model.AlipaySignBean;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.OrderDetailBean;
import com.solmera.jkkc.model.OrderInfo;
import com.solmera.jkkc.model.PayResultAlipay;
import com.solmera.jkkc.model.ReyBuyBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.WachetParamaBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.alipay.PayResult;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.shopping.ShoppingBagActivity;
import com.solmera.jkkc.ui.type.GoodsActivity;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;
import com.solmera.jkkc.util.HighlightUtil;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.receiver.NetStateReceiver;
import com.solmera.jkkc.util.QrCodeGenerator;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements IWXAPIEventHandler so that wxApi.handleIntent can pass WeChat SDK requests and
 * responses back to onReq and onResp.
 */
public class OrderDetailActivity extends BaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_option)
    TextView tvOption;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_check_code)
    TextView tvCheckCode;
    @BindView(R.id.iamge_code)
    ImageView imageCode;
    @BindView(R.id.tv_status_two)
    TextView tvStatusTwo;

    @BindView(R.id.tv_send_info)
    TextView tvInfoNote;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.good_listview)
    NoScrollListView goodListview;
    @BindView(R.id.tv_good_total_price)
    TextView tvGoodTotalPrice;
    @BindView(R.id.tv_freigh)
    TextView tvFreigh;
    @BindView(R.id.tv_promotions)
    TextView tvPromotions;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_fact_amount)
    TextView tvRealAmount;
    @BindView(R.id.tv_pay_choose)
    TextView tvPayChoose;
    @BindView(R.id.lly_choose_pay)
    LinearLayout llyChoosePay;
    @BindView(R.id.lly_open)
    LinearLayout llyOpen;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.lly_bottom)
    LinearLayout llyBottom;
    @BindView(R.id.image_arrow)
    ImageView imageArrow;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    @BindView(R.id.log_listview)
    NoScrollListView logListView;

    private GoodsListAdapter goodsAdapter;
    /**
     * Full goods list from the latest detail response; list clicks and the evaluation screen read
     * from it, so its order must match what the adapter shows.
     */
    private List<GoodsInfoBean> allGoods;
    /**
     * Collapsed view of the goods: only the first item when the order has more than one. Cleared
     * and refilled on every load.
     */
    private List<GoodsInfoBean> visibleGoods;
    /**
     * Static, so it is shared by all instances of this screen and keeps the last value read in
     * initViews.
     */
    public static String orderNo;
    private LogAdapter logAdapter;
    private Dialog payDialog;
    private Call currentCall;
    private Call payCheckCall;

    /**
     * Comes from the server's pay_type and can then be changed by the chooser dialog to "alipay"
     * or "wxapppay"; payOrder treats any value other than "alipay" as WeChat.
     */
    private String payType;
    private OrderDetailBean orderDetail;
    private IWXAPI wxApi;
    /**
     * Starts as "1". onNewIntent replaces it with the "payresult" extra, which may be null; only
     * the value "0" makes a finished load also query the Alipay payment status.
     */
    private String payResultFlag = "1";

    /**
     * Returns the app-specific external files directory when external storage is mounted, and
     * falls back to internal storage when it is not mounted or getExternalFilesDir returns null.
     */
    private String getStorageDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    private void loadOrderDetail() {
        // Only the latest request is kept in currentCall, so an earlier one still in flight is
        // cancelled before a new one replaces it. The same guard starts every request method in
        // this class; the Alipay result check keeps its own payCheckCall, so a reload on resume
        // and that check never cancel each other.
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }

        // The token and order number go as query parameters, and the order number is also part of
        // the URL path built below.
        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPrefs.getToken(this));
        params.put("order_no", orderNo);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.logError("OrderDetailActivity", "orderDetail=" + result);
                // Errors are ignored in onError, so a failed reload leaves whatever the screen
                // showed before.
                orderDetail = JSON.parseObject(result, OrderDetailBean.class);
                showOrderInfo();
                if (!TextUtils.isEmpty(payResultFlag) && payResultFlag.equals("0")) {
                    queryAlipayStatus();
                }
            }

            @Override
            public void onError(StatusBean status) {

            }
        });
        // For an order number "A1" the request goes to ORDER_DETAIL_URL followed by
        // "A1?from=android".
        String url = ApiUrls.ORDER_DETAIL_URL + orderNo + "?from=android";
        currentCall = caller.get(url, params);
    }

    private void showQrCode(final String text, final Bitmap logo, final int centerColor) {
        // A timestamp names each file, so each call writes a new image rather than overwriting the
        // last one.
        final String imagePath = getStorageDir(this) + File.separator +
                "qr_" + System.currentTimeMillis() + ".jpg";

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds and saves a 200x200 code off the main thread. The view is updated through
                // runOnUiThread because views may only be touched on the main thread; if saving
                // fails the image view keeps its old content.
                if (QrCodeGenerator.saveQrCode(text, 200, 200, logo, imagePath, centerColor)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageCode.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Merges one item into the cart kept in SharedPrefs, matching on getId. On a match the stored
     * count goes up by exactly one, whatever count the incoming item carries (stored 2 becomes 3).
     * An unmatched item is appended with the count the caller set. The whole list is then saved
     * and MainActivity's static handler gets message 33.
     */
    private void addToCart(GoodsInfoBean data) {
        List<GoodsInfoBean> goodsInfo = new ArrayList<>();
        // A null stored cart leaves the new empty list in place.
        if (SharedPrefs.getShopGoods(this) != null) {
            goodsInfo = SharedPrefs.getShopGoods(this);
        }
        if (goodsInfo != null && goodsInfo.size() > 0) {
            boolean isExistGoods = false;
            for (GoodsInfoBean good : goodsInfo) {
                if (good.getId().equals(data.getId())) {
                    isExistGoods = true;
                    data.setNum(good.getNum() + 1);
                    good.setNum(data.getNum());
                    break;
                }
            }
            if (!isExistGoods) {
                goodsInfo.add(data);
            }
        } else {
            goodsInfo.add(data);
        }
        SharedPrefs.saveShopGoods(this, goodsInfo);
        MainActivity.messageHandler.sendEmptyMessage(33);
    }

    /**
     * Requires orderDetail to hold data and order_info; it reads every field from them without
     * null checks.
     */
    private void showOrderInfo() {
        tvOrderNum.setText("订单编号：" + orderNo);
        tvCreatTime.setText("下单时间：" + orderDetail.getData().getOrder_info().getCreate_time());

        tvGoodTotalPrice.setText("¥" + orderDetail.getData().getOrder_info().getReal_amount());
        tvFreigh.setText("¥" + orderDetail.getData().getOrder_info().getReal_freight());
        // The discount is shown with a leading minus, e.g. "-¥5" for a discounted_price of 5.
        tvPromotions.setText("-¥" + orderDetail.getData().getOrder_info().getDiscounted_price());
        tvOrderAmount.setText("¥" + orderDetail.getData().getOrder_info().getOrder_amount());
        // Only the "¥" amount inside the label is passed as the part to highlight.
        tvRealAmount.setText(HighlightUtil.highlightText("实付金额： ¥" + orderDetail.getData().getOrder_info().getOrder_amount(),
                "¥" + orderDetail.getData().getOrder_info().getOrder_amount()));
        if (orderDetail.getData().getOrder_info().getPay_type().equals("alipay")) {
            tvPayChoose.setText("支付方式：支付宝支付");
        } else {
            tvPayChoose.setText("支付方式：微信支付");
        }

        // Each reload overwrites payType with the server value, replacing any choice made in the
        // chooser dialog since the last load.
        payType = orderDetail.getData().getOrder_info().getPay_type();

        setHeaderTitle(orderDetail.getData().getOrder_info().getStatus_str());
        // The label set here is the key that onClick switches on, so each string must match a case
        // there exactly. A status not listed leaves tvOption with its previous text.
        switch (orderDetail.getData().getOrder_info().getStatus_str()) {
            case "待付款":
                tvOption.setText("立即支付");
                llyChoosePay.setVisibility(View.VISIBLE);
                break;

            case "待收货":
                tvOption.setText("确认收货");
                tvOption.setVisibility(View.GONE);
                llyBottom.setVisibility(View.GONE);
                llyChoosePay.setVisibility(View.GONE);
                break;

            case "待评价":
                tvOption.setText("去评价");
                break;

            case "已完成":
                tvOption.setText("再次购买");
                break;

            case "已取消":
                tvOption.setText("重新下单");
                break;

            case "已退款":
                tvOption.setText("再次购买");
                break;
        }

        // With three goods, visibleGoods becomes [first], the toggle row is shown and its label
        // reads "展开剩余2件商品". With one good or none, the toggle is hidden and all goods are shown.
        // The list always starts collapsed after a load.
        allGoods = orderDetail.getData().getGoods();

        visibleGoods.clear();
        if (allGoods.size() > 1) {
            visibleGoods.add(allGoods.get(0));
            llyOpen.setVisibility(View.VISIBLE);
            tvOpen.setText("展开剩余" + (allGoods.size() - 1) + "件商品");
            goodsAdapter.updateItems(visibleGoods);
        } else {
            llyOpen.setVisibility(View.GONE);
            goodsAdapter.updateItems(allGoods);
        }

        // The log adapter is replaced only when the log has entries; an empty or null log leaves
        // the previous adapter in place.
        if (orderDetail.getData().getOrder_log() != null && orderDetail.getData().getOrder_log().size() > 0) {
            logAdapter = new LogAdapter(this, R.layout.order_log_lit_item, orderDetail.getData().getOrder_log());
            logListView.setAdapter(logAdapter);
        }

        // Pickup orders, marked by is_store "1", show status, check code and a QR code. Delivery
        // orders show the receiver and delivery time instead.
        if (orderDetail.getData().getOrder_info().getIs_store().equals("1")) {//自提

            // A cancelled pickup order shows only its status in the second status view and gets no
            // QR code.
            if (orderDetail.getData().getOrder_info().getStatus_str().equals("已取消")) {
                tvStatusTwo.setText(orderDetail.getData().getOrder_info().getStatus_str());
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                tvCheckCode.setVisibility(View.VISIBLE);
                tvStatus.setText(orderDetail.getData().getOrder_info().getStatus_str());
                if (TextUtils.isEmpty(orderDetail.getData().getOrder_info().getCheckcode())) {
                    tvCheckCode.setText("提货码：支付后显示");
                } else {
                    tvCheckCode.setText("提货码：" + orderDetail.getData().getOrder_info().getCheckcode());
                }

                // The QR code encodes the order number, not the check code, and has no logo.
                showQrCode(orderNo, null, getResources().getColor(R.color.work_bg));
            }

            tvInfoNote.setText("自提信息：");
            tvTime.setText("自提时间：" + orderDetail.getData().getOrder_info().getAccept_time());
            // When coo_info is present, name, phone and address come from it. Otherwise the
            // order's own address and mobile are used, with "未知" in place of a name.
            if (orderDetail.getData().getOrder_info().getCoo_info() != null) {
                tvName.setText(orderDetail.getData().getOrder_info().getCoo_info().getName() + "    " +
                        orderDetail.getData().getOrder_info().getCoo_info().getPhone());
                tvAddress.setText(orderDetail.getData().getOrder_info().getCoo_info().getAddress());
            } else {
                tvAddress.setText(orderDetail.getData().getOrder_info().getAddress());
                tvName.setText("未知    " + orderDetail.getData().getOrder_info().getMobile());
            }
        } else {//配送
            tvInfoNote.setText("配送信息：");
            tvStatusTwo.setText(orderDetail.getData().getOrder_info().getStatus_str());
            tvName.setText(orderDetail.getData().getOrder_info().getAccept_name() + "    " +
                    orderDetail.getData().getOrder_info().getMobile());
            tvAddress.setText(orderDetail.getData().getOrder_info().getAddress());
            tvTime.setText("配送时间：" + orderDetail.getData().getOrder_info().getAccept_time());
        }
    }

    private void initViews() {
        // Read only here, which runs from onCreate; later intents do not change orderNo.
        orderNo = getIntent().getStringExtra("ORDER_NO");
        allGoods = new ArrayList<>();
        visibleGoods = new ArrayList<>();

        if (allGoods.size() > 1) {
            visibleGoods.add(allGoods.get(0));
            llyOpen.setVisibility(View.VISIBLE);
            tvOpen.setText("展开剩余" + (allGoods.size() - 1) + "件商品");
        } else {
            llyOpen.setVisibility(View.GONE);
        }

        // The adapter starts on visibleGoods; showOrderInfo and onClick later swap lists through
        // updateItems.
        goodsAdapter = new GoodsListAdapter(this, R.layout.order_detail_goodlist_item, visibleGoods, "order_detail");
        goodListview.setAdapter(goodsAdapter);
        goodListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPrefs.saveViewPagerFlag(OrderDetailActivity.this, true);
                Intent intent = new Intent(OrderDetailActivity.this, GoodsActivity.class);
                intent.putExtra("COO_ID", SharedPrefs.getCooIdOnly(OrderDetailActivity.this));
                // Indexing allGoods works in both modes, because the collapsed list's single item
                // is allGoods[0], so adapter positions match.
                intent.putExtra("GID", allGoods.get(position).getGoods_id());
                intent.putExtra("IMG", allGoods.get(position).getImg());
                intent.putExtra("GOOD_NUMBER", allGoods.get(position).getGoods_nums());
                startActivity(intent);
            }
        });
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw result
     * string is posted to handler as message 1 for handling on the main thread.
     */
    private void payWithAlipay(final String strAlipaySign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //支付宝支付接口
                PayTask aliPay = new PayTask(OrderDetailActivity.this);
                String aliReturn = aliPay.pay(strAlipaySign, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = aliReturn;
                handler.sendMessage(msg);
            }
        };

        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Logger.logError("OrderDetailActivity", "alipay return = " + msg.obj);
                    // PayResult parses the raw Alipay return string; a status outside the two
                    // listed below counts as a failed payment without asking the server.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // resultStatus 为 9000 或 8000 时向服务端确认支付结果
                    if ("9000".equals(payResult.getResultStatus()) || "8000".equals(payResult.getResultStatus())) {
                        checkPayResult();
                    } else {
                        showPayFailed();
                    }
                    break;
                }
                case 2: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void initExtras() {

    }

    /**
     * The parameter shadows the static orderNo, though the only caller passes that same value.
     * tvOption was disabled by onClick to block repeat taps and is enabled again on both success
     * and error.
     */
    private void reorderAgain(String orderNo) {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }

        Map<String, String> params = new HashMap<>();
        params.put("coo_id", SharedPrefs.getCooIdOnly(this));
        params.put("order_no", orderNo);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                tvOption.setEnabled(true);
                Logger.logError("OrderDetailActivity", "buy-content=" + result);
                ReyBuyBean resultBean = JSON.parseObject(result, ReyBuyBean.class);
                // Each returned item's count is set from its qty before merging, so a new item
                // enters the cart with the ordered quantity. The bag screen opens even when the
                // response holds no goods.
                if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                    for (GoodsInfoBean data : resultBean.getData()) {
                        data.setNum(data.getQty());
                        addToCart(data);
                    }
                }
                Intent intent = new Intent(OrderDetailActivity.this, ShoppingBagActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(StatusBean status) {
                tvOption.setEnabled(true);
            }
        });
        // Same base path as the detail request, with "/anew" after the order number.
        String url = ApiUrls.ORDER_DETAIL_URL + orderNo + "/anew?from=android";
        currentCall = caller.get(url, params);
    }

    /**
     * Relies on payType having been set by a finished load or by the chooser dialog.
     */
    private void payOrder() {
        if (payType.equals("alipay")) {
            requestAlipaySign();
        } else {
            // 微信客户端需支持支付接口
            boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
                payWithWechat();
            } else {
                showToast("请检查微信是否安装或者版本是否正确");
            }
        }
    }

    /**
     * Posts the order number to the server and copies the returned fields into a PayReq.
     * registerApp is called with the server's appId before sendReq. The payment outcome arrives
     * later through onNewIntent and onResp.
     */
    private void payWithWechat() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }

        TradeRequest tradeRequest = new TradeRequest(orderNo);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                WachetParamaBean wachetParamaBean = JSON.parseObject(result, WachetParamaBean.class);
                Logger.logError("OrderDetailActivity", "wachet_sign=" + result);
                PayReq req = new PayReq();
                req.appId = wachetParamaBean.getData().getAppId();
                req.partnerId = wachetParamaBean.getData().getPartnerId();
                req.prepayId = wachetParamaBean.getData().getPrepayId();
                req.nonceStr = wachetParamaBean.getData().getNonceStr();
                req.timeStamp = wachetParamaBean.getData().getTimeStamp();
                req.packageValue = wachetParamaBean.getData().getPackageValue();
                req.sign = wachetParamaBean.getData().getSign();
                wxApi.registerApp(wachetParamaBean.getData().getAppId());
                wxApi.sendReq(req);
                wxApi.handleIntent(getIntent(), OrderDetailActivity.this);
            }

            @Override
            public void onError(StatusBean status) {

            }
        });
        // Assigned to currentCall, so a reload triggered by onResume cancels this request if it is
        // still pending.
        currentCall = caller.post(ApiUrls.WXPAY_APP_URL, tradeRequest.build());
    }

    /**
     * Asks the server for an Alipay order string for this order; the response's data field is
     * passed unchanged to payWithAlipay.
     */
    private void requestAlipaySign() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }

        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", orderNo);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.logError("OrderDetailActivity", "alipay_sign=" + result);
                AlipaySignBean alipaySignBean = JSON.parseObject(result, AlipaySignBean.class);
                payWithAlipay(alipaySignBean.getData());
            }

            @Override
            public void onError(StatusBean status) {

            }
        });
        currentCall = caller.get(ApiUrls.ALIPAY_SIGN_URL, params);
    }

    /**
     * Confirms a payment with the server after the Alipay client reports success or processing. It
     * runs only when NetStateReceiver reports a network and uses payCheckCall so a detail reload
     * cannot cancel it.
     */
    private void checkPayResult() {
        if (NetStateReceiver.networkAvailable) {
            if (payCheckCall != null && !payCheckCall.isCanceled()) {
                payCheckCall.cancel();
            }

            Map<String, String> params = new HashMap<>();
            params.put("out_trade_no", orderNo);

            HttpCaller caller = new HttpCaller(this);
            caller.setResultCallback(new HttpCaller.ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.logError("OrderDetailActivity", "checkPayResult() onSuccess = " + result);
                    PayResultAlipay payResultAlipay = JSON.parseObject(result, PayResultAlipay.class);
                    Logger.logError("OrderDetailActivity", "pay_result_code=" + payResultAlipay.getData().getPay_code());
                    // On "10000" the header and buttons change locally without a reload. "40004"
                    // and a request error both count as failure. "20001" and "20000" show their
                    // own messages. Any other code shows nothing.
                    switch (payResultAlipay.getData().getPay_code()) {
                        case "10000":
                            showToast("支付成功");
                            setHeaderTitle("待收货");
                            llyChoosePay.setVisibility(View.GONE);
                            tvOption.setVisibility(View.GONE);
                            break;

                        case "40004":
                            showPayFailed();
                            break;

                        case "20001":
                            showToast("授权权限不足");
                            break;

                        case "20000":
                            showToast("系统繁忙，稍后再试");
                            break;
                    }
                }

                @Override
                public void onError(StatusBean status) {
                    showPayFailed();
                }
            });
            payCheckCall = caller.get(ApiUrls.ALIPAY_QUERY_URL, params);
        } else {
            showToast(getString(R.string.net_error));
        }
    }

    /**
     * 支付失败提示
     */
    private void showPayFailed() {
        showToast("支付失败");
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must pick one of its two
     * buttons. Picking only sets payType and the label; payment starts when tvOption is tapped. A
     * new dialog is built on each call.
     */
    private void showPayChooser() {
        payDialog = new Dialog(this, R.style.Dialog);
        payDialog.setContentView(R.layout.dialog_choose_pay);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setCancelable(false);
        Button btnAlipay = (Button) payDialog.findViewById(R.id.btn_alipay);
        Button btnWachat = (Button) payDialog.findViewById(R.id.btn_wachat);
        btnAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                tvPayChoose.setText("支付方式: 支付宝支付");
                payType = "alipay";
            }
        });

        btnWachat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                tvPayChoose.setText("支付方式: 微信支付");
                payType = "wxapppay";
            }
        });
        payDialog.show();
    }

    /**
     * Called after a detail load when payResultFlag is "0". It cancels currentCall, which by then
     * holds the load that just finished. If the returned status equals "支付成功", it applies the same
     * local changes as a confirmed payment; errors are ignored.
     */
    private void queryAlipayStatus() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }

        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", orderNo);
        HttpCaller caller = new HttpCaller(this);
        caller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.logError("OrderDetailActivity", "alipay_sign=" + result);
                PayResultAlipay payResultAlipay = JSON.parseObject(result, PayResultAlipay.class);
                if (payResultAlipay.getData().getStatus().equals("支付成功")) {
                    setHeaderTitle("待收货");
                    llyChoosePay.setVisibility(View.GONE);
                    tvOption.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(StatusBean status) {

            }
        });
        currentCall = caller.get(ApiUrls.WXPAY_QUERY_URL, params);
    }

    @OnClick({R.id.lly_open,R.id.tv_open,R.id.tv_pay_choose,R.id.tv_option,R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open:
            case R.id.lly_open:
                // The toggle's label text is its state. With four goods, one tap shows all four
                // and sets "收起全部"; a second tap shows one and restores "展开剩余3件商品".
                if (tvOpen.getText().toString().contains("收起")) {
                    tvOpen.setText("展开剩余" + (allGoods.size() - 1) + "件商品");
                    goodsAdapter.updateItems(visibleGoods);
                    imageArrow.setBackgroundResource(R.mipmap.icon_order_arrows_down);
                } else {
                    goodsAdapter.updateItems(allGoods);
                    tvOpen.setText("收起全部");
                    imageArrow.setBackgroundResource(R.mipmap.icon_order_arrow_up);
                }
                break;

            case R.id.tv_pay_choose:
                showPayChooser();
                break;


            case R.id.tv_option:
                // Dispatches on the trimmed label set in showOrderInfo. A label with no case here,
                // such as "确认收货", does nothing.
                switch (tvOption.getText().toString().trim()) {
                    case "立即支付":
                        payOrder();
                        break;

                    case "再次购买"://重新购买
                        tvOption.setEnabled(false);
                        reorderAgain(orderNo);
                        break;

                    case "重新下单":
                        tvOption.setEnabled(false);
                        reorderAgain(orderNo);
                        break;

                    case "去评价":
                        List<OrderInfo.GoodsBean> goodsList = new ArrayList<>();
                        for (GoodsInfoBean good : allGoods) {
                            OrderInfo.GoodsBean goodsBean = new OrderInfo.GoodsBean();
                            goodsBean.setId(good.getId());
                            // Integer.parseInt throws NumberFormatException if goods_nums is not a
                            // whole number.
                            goodsBean.setGoods_nums(Integer.parseInt(good.getGoods_nums()));
                            goodsBean.setImg(good.getImg());
                            goodsBean.setName(good.getName());
                            goodsList.add(goodsBean);
                        }

                        Intent intent = new Intent(this, EvaluateActivity.class);
                        // The list is passed as an ArrayList, which is Serializable, so it can go
                        // into the intent as a single extra.
                        intent.putExtra("GOODS_LIST", (Serializable) goodsList);
                        intent.putExtra("ORDER_NO", orderNo);
                        startActivity(intent);
                        break;
                }
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must run before initViews, which sets visibility and adapters on bound views.
        ButterKnife.bind(this);
        // Created with AppConfig.APP_ID; payWithWechat registers the appId returned by the server
        // again before each payment request.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, true);
        initViews();
        initExtras();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the "payresult" extra read below and
        // any later handleIntent use it.
        setIntent(intent);
        // Passes a WeChat callback carried by this intent to onResp.
        wxApi.handleIntent(intent, this);

        payResultFlag = getIntent().getStringExtra("payresult");
        // onResume follows onNewIntent, so a second load starts right away and cancels this one
        // through the currentCall guard.
        loadOrderDetail();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    // 以下为微信支付回调处理
    @Override
    public void onResp(BaseResp resp) {
        Logger.logError("OrderDetailActivity", "onPayFinish, errCode = " + resp.errCode);
        // 5 为微信支付类型
        if (resp.getType() == 5) {
            // Only reports the returned error code in a toast; it neither reloads the order nor
            // asks the server about the payment.
            Toast.makeText(this, getString(R.string.pay_result_callback_msg) + String.valueOf(resp.errCode), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start after onCreate and each time the screen returns to the foreground,
        // so the order shown is refreshed on every return.
        loadOrderDetail();
    }
}
