/*
 * Shows an order confirmation screen built from checkout data passed in the starting Intent, lets
 * the user pick a payment method and a coupon, and submits the order. onCreate binds the views,
 * reads the extras into fields, fills the views and then asks the server for the best coupon; each
 * later step reads fields that an earlier step set. The price summary is filled either from a
 * server coupon response (applyCouponBean) or computed locally with no coupon (applyCouponText).
 * The three network methods share currentCall, and each cancels any pending request before
 * starting its own, so only the latest request is tracked. A successful order prunes the stored
 * cart, opens the order detail screen and returns RESULT_OK.
 */
package com.solmera.jkkc.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.GoodsListAdapter;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.CreateOrderRequest;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.OrderGoodBase;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.UseCouponBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.mine.MyCouponActivity;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;
import com.solmera.jkkc.ui.viewwidget.PressImageView;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.HighlightUtil;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class OrderInfoActivity extends BaseActivity
{
    @BindView(R.id.rly_orderinfo)
    RelativeLayout mView;
    @BindView(R.id.iv_back)
    PressImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.good_listview)
    NoScrollListView goodListview;
    @BindView(R.id.tv_self_address)
    TextView tvSelfAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.lly_address)
    LinearLayout llyAddress;
    @BindView(R.id.tv_self_phone)
    TextView tvSelfPhone;
    @BindView(R.id.lly_self)
    LinearLayout llySelf;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_check_alipay)
    ImageView btnAlipay;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.btn_check_wachat)
    ImageView btnWachat;
    @BindView(R.id.tv_wachat)
    TextView tvWachat;
    @BindView(R.id.tv_promotions)
    TextView tvPromotions;
    @BindView(R.id.tv_good_total_price)
    TextView tvGoodTotalPrice;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_go_couple)
    TextView tvGoCouple;
    @BindView(R.id.tv_freigh)
    TextView tvFreigh;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_shoude_price)
    TextView tvShoudePrice;
    @BindView(R.id.tv_t1)
    TextView tvT1;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.lly_open)
    LinearLayout llyOpen;
    @BindView(R.id.iamge_arrow)
    ImageView imageArrow;
    @BindView(R.id.lly_bottom)
    LinearLayout llyBottom;
    @BindView(R.id.lly_line)
    LinearLayout llyLine;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.image_ali_Pay)
    ImageView imageAliPay;
    @BindView(R.id.image_wachat_Pay)
    ImageView imageWachatPay;
    @BindView(R.id.tv_if)
    TextView tvIF;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_bz)
    EditText etBz;

    /**
     * Full list of goods being ordered; getGoodsNums and removeLocalCartGoods read this list, not
     * the collapsed one.
     */
    private List<GoodsInfoBean> goodlist;//所有商品
    /**
     * Holds only the first goods when more than one is ordered; the adapter switches between this
     * list and goodlist.
     */
    private List<GoodsInfoBean> displayGoods;//展示数据
    private GoodsListAdapter goodsAdapter;
    /**
     * Either "alipay" or "wxapppay"; a saved preference replaces this default in initViews, and
     * the value is sent with the order.
     */
    private String payType = "alipay";
    private String cooId = "1";
    private String addressId = "";

    private String remark = "";
    /**
     * Empty means no coupon. It is set from a server coupon response or the coupon picker, and
     * applyCouponText clears it.
     */
    private String couponId = "";
    /**
     * The single in-flight request. Each network method cancels it before replacing it, so a
     * submit made while the best-coupon lookup is pending cancels that lookup.
     */
    private Call currentCall;
    /**
     * "1" selects the store layout and zero freight; "0" shows the free-freight threshold label.
     */
    private String isStore = "";
    private String thanFreight = "";
    private String freight = "";
    private String address;
    private String time;
    private String goodsTotalPrice = "";
    /**
     * Set only after an order is created; back navigation then returns a "1" result so the caller
     * can react.
     */
    private boolean isFinish = false;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        // Views must be bound before readIntentExtras, which already writes to tvTime, and
        // initViews depends on the fields that readIntentExtras fills.
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        loadBestCoupon();
    }

    /**
     * Copies the checkout extras into fields. Every later step reads these fields rather than the
     * Intent, except COO_PHONE, which initViews reads directly.
     */
    private void readIntentExtras()
    {
        freight = getIntent().getStringExtra("FREIGHT");
        thanFreight = getIntent().getStringExtra("THAN_FREIGHT");
        addressId = getIntent().getStringExtra("ADDRESS_ID");
        address = getIntent().getStringExtra("ADDRESS");
        // goodlist is null when the extra is absent.
        goodlist = (List<GoodsInfoBean>) getIntent().getSerializableExtra("VALID_GOODS");
        goodsTotalPrice = getIntent().getStringExtra("VALID_GOODD_TOTAL_PRICE");
        Logger.logError("OrderInfoActivity", "totalGoodPrice=" + goodsTotalPrice);
        isStore = getIntent().getStringExtra("IS_STORE");
        cooId = getIntent().getStringExtra("COO_ID");
        time = getIntent().getStringExtra("TIME");
        tvTime.setText(time);
    }

    /**
     * Fills the price summary from a coupon response and stores the returned coupon id so
     * postOrder sends it; the payable line highlights the amount within its own text.
     */
    private void applyCouponBean(UseCouponBean bean)
    {
        couponId = bean.getData().getCoupon().getId();
        tvFreigh.setText("¥" + bean.getData().getFreight_amount());
        tvPromotions.setText("- ¥" + bean.getData().getCoupon_amount());
        tvOrderAmount.setText("¥" + bean.getData().getOrder_amount());
        tvShoudePrice.setText(HighlightUtil.highlightText("实付金额: ¥" + bean.getData().getOrder_amount(), "¥" + bean.getData().getOrder_amount()));
        tvGoCouple.setText(bean.getData().getCoupon().getName());
    }

    private void initViews()
    {
        //title
        setHeaderTitle("订单信息");
        //订单中折叠(定义折叠的商品集合对象)
        displayGoods = new ArrayList<>();
        // Needs a numeric total: a null or non-numeric VALID_GOODD_TOTAL_PRICE makes parseDouble
        // throw. For example, "80" is shown as "¥ 80.00".
        tvGoodTotalPrice.setText("¥ " + String.format("%.2f", Double.parseDouble(goodsTotalPrice)));
        // isStore must be non-null here because equals is called on it.
        if (isStore.equals("0"))
        {
            tvIF.setText("运费（满" + thanFreight + "元免运费）");
        }
        // A pickup order shows the store and its phone, a delivery order the delivery address.
        if (isStore.equals("1"))
        {
            llyAddress.setVisibility(View.GONE);
            llySelf.setVisibility(View.VISIBLE);
            tvSelfAddress.setText(address);
            String cooPhone = getIntent().getStringExtra("COO_PHONE");
            tvSelfPhone.setText(cooPhone);
            tvSelfPhone.setVisibility(TextUtils.isEmpty(cooPhone) ? View.GONE : View.VISIBLE);
        } else
        {
            tvAddressDetail.setText(address);
        }
        // With several goods only the first is shown; 3 goods, for example, show one row and the
        // label "展开剩余2商品". With one goods or none, the full list is used and the toggle is hidden.
        if (goodlist != null && goodlist.size() > 1)
        {
            displayGoods.add(goodlist.get(0));
            llyOpen.setVisibility(View.VISIBLE);
            tvOpen.setText("展开剩余" + (goodlist.size() - 1) + "商品");
            goodsAdapter = new GoodsListAdapter(this,
                    R.layout.order_detail_goodlist_item, displayGoods, "info");
        } else
        {
            llyOpen.setVisibility(View.GONE);
            goodsAdapter = new GoodsListAdapter(this,
                    R.layout.order_detail_goodlist_item, goodlist, "indo");
        }
        // A saved choice wins over the default, and any value other than "wxapppay" is shown with
        // Alipay selected.
        if (!TextUtils.isEmpty(SharedPrefs.getPayType(this)))
        {
            payType = SharedPrefs.getPayType(this);
        }
        if (payType.equals("wxapppay"))
        {
            imageAliPay.setBackgroundResource(R.mipmap.alipay_not_select);
            imageWachatPay.setBackgroundResource(R.mipmap.wechat_green_select);
            btnWachat.setColorFilter(getResources().getColor(R.color.orange_text));
            btnAlipay.setColorFilter(getResources().getColor(R.color.scroll_bar_color));
        } else
        {
            imageAliPay.setBackgroundResource(R.mipmap.alipay_blue_select);
            imageWachatPay.setBackgroundResource(R.mipmap.wechat_not_select);
            btnWachat.setColorFilter(getResources().getColor(R.color.scroll_bar_color));
            btnAlipay.setColorFilter(getResources().getColor(R.color.orange_text));
        }
        goodListview.setAdapter(goodsAdapter);
    }

    @OnClick({R.id.iv_back, R.id.btn_check_wachat, R.id.btn_check_alipay, R.id.tv_go_couple, R.id.lly_open, R.id.tv_commit}) public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.lly_open://有多条时 打开/关闭
                // The toggle reads its state back from its own label: text containing "收起" means
                // the list is expanded, so this branch collapses it to displayGoods.
                if (tvOpen.getText().toString().contains("收起"))
                {
                    tvOpen.setText("展开剩余" + (goodlist.size() - 1) + "商品");
                    goodsAdapter.updateItems(displayGoods);
                    imageArrow.setBackgroundResource(R.mipmap.icon_order_arrows_down);
                } else
                {
                    goodsAdapter.updateItems(goodlist);
                    tvOpen.setText("收起全部");
                    imageArrow.setBackgroundResource(R.mipmap.icon_order_arrow_up);
                }
                break;
            case R.id.btn_check_wachat: //选择微信支付
                // The choice is saved so the next order screen starts with it, because initViews
                // reads it back.
                payType = "wxapppay";
                imageAliPay.setBackgroundResource(R.mipmap.alipay_not_select);
                btnAlipay.setColorFilter(getResources().getColor(R.color.scroll_bar_color));
                btnWachat.setColorFilter(getResources().getColor(R.color.orange_text));
                imageWachatPay.setBackgroundResource(R.mipmap.wechat_green_select);
                SharedPrefs.savePayType(this, "wxapppay");
                break;
            case R.id.btn_check_alipay: //选择支付宝支付
                payType = "alipay";
                btnWachat.setColorFilter(getResources().getColor(R.color.scroll_bar_color));
                btnAlipay.setColorFilter(getResources().getColor(R.color.orange_text));
                imageAliPay.setBackgroundResource(R.mipmap.alipay_blue_select);
                imageWachatPay.setBackgroundResource(R.mipmap.wechat_not_select);
                SharedPrefs.savePayType(this, "alipay");
                break;
            case R.id.tv_go_couple://优惠券
                // The picker receives the goods total so it can judge which coupons apply; its
                // reply arrives in onActivityResult under the same request code, 0x602.
                Intent couponIntent = new Intent(this, MyCouponActivity.class);
                couponIntent.putExtra("PAGE_FROM", "order");
                couponIntent.putExtra("PRICE", goodsTotalPrice);
                startActivityForResult(couponIntent,
                        0x602);
                break;
            case R.id.tv_commit://提交订单
                postOrder();
                break;
            case R.id.iv_back:
                // Passes "1" back only once an order has been placed; otherwise the screen just
                // closes with no result set here.
                if (isFinish)
                {
                    Intent intent = new Intent();
                    intent.putExtra("result", "1"); // put string
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    /**
     * 提交订单
     */
    private void postOrder()
    {
        // Cancels any pending coupon lookup or earlier submit so that only this order's callback
        // updates the screen.
        if (currentCall != null && !currentCall.isCanceled())
        {
            currentCall.cancel();
        }
        // The remark is read at submit time, so edits made up to the tap are included.
        remark = etBz.getText().toString().trim();
        CreateOrderRequest data =
                new CreateOrderRequest(this, addressId, payType, remark, time,
                        getGoodsNums(), couponId, cooId, isStore, goodsTotalPrice);
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback()
        {
            @Override public void onError(StatusBean status)
            {
                if (!TextUtils.isEmpty(status.getMsg()))
                {
                    showToast(status.getMsg());
                }
                // On these two server codes the screen closes and still reports RESULT_OK to the
                // caller; any other error only shows its message and leaves the screen open.
                if ("18016".equals(status.getCode()) || "18001".equals(status.getCode()))
                {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override public void onSuccess(String content)
            {
                Logger.logError("OrderInfoActivity", "post-order-content=" + content);
                if (content.contains(""))
                {
                    JSONObject jsonObject;
                    try
                    {
                        jsonObject = new JSONObject(content);
                        // The "data" string is the order number. An empty value and the literal
                        // text "null" both count as no order, and the screen stays open. A missing
                        // "data" key throws JSONException, which is only printed.
                        if (!TextUtils.isEmpty(jsonObject.getString("data")) && !jsonObject.getString("data").equals("null"))
                        {
                            String orderNo = jsonObject.getString("data");
                            showToast("下单成功");
                            isFinish = true;
                            // The cart is pruned before leaving so the bought goods are already
                            // gone when MainActivity handles the message.
                            removeLocalCartGoods();
                            Intent intent = new Intent(OrderInfoActivity.this, OrderDetailActivity.class);
                            intent.putExtra("ORDER_NO", orderNo);
                            startActivity(intent);
                            // The cart reloads on this result, as after back navigation.
                            setResult(RESULT_OK, new Intent().putExtra("result", "1"));
                            finish();
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        currentCall = httpCaller.post(ApiUrls.ORDER_URL, data.build());
    }

    /**
     * 使用优惠券
     */
    private void useCoupon(String couponId)
    {
        // Asks the server to price the order with the chosen coupon, after cancelling any pending
        // request. The request carries the token, the goods total, the coupon id and the store
        // flag.
        if (currentCall != null && !currentCall.isCanceled())
        {
            currentCall.cancel();
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPrefs.getToken(this));
        params.put("goods_price", goodsTotalPrice);
        params.put("coupon_id", couponId);
        params.put("is_store", isStore);
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback()
        {
            @Override public void onError(StatusBean status)
            {
                // A failed calculation only logs, so the summary keeps its earlier values.
                Logger.logError("OrderInfoActivity", "use_coupon-content=" + status.getMsg());
            }

            @Override public void onSuccess(String content)
            {
                Logger.logError("OrderInfoActivity", "use_coupon-content=" + content);
                UseCouponBean couponBean =
                        JSON.parseObject(content, UseCouponBean.class);
                applyCouponBean(couponBean);
            }
        });
        currentCall = httpCaller.post(ApiUrls.COUPONS_CALC_URL, params);
    }

    //清空购物车中已经购买的商品,这里其实是做了数据同步
    private void removeLocalCartGoods()
    {
        // Removes each stored cart entry whose id matches a bought goods, rewrites the stored cart
        // with what is left, and notifies MainActivity.
        List<GoodsInfoBean> locaList = SharedPrefs.getShopGoods(this);
        if (locaList != null && locaList.size() > 0)
        {
            for (int i = 0; i < locaList.size(); i++)
            {
                for (int j = 0; j < goodlist.size(); j++)
                {
                    //删除本地已经购买的商品
                    if (locaList.get(i).getId().equals(goodlist.get(j).getId()))
                    {
                        locaList.remove(i);
                        // 删除后重新检查当前位置的商品
                        i--;
                        // Leaves the inner loop because entry i has been removed and must not be
                        // compared further.
                        break;
                    }
                }
            }
        }
        // The stored cart is cleared first and written back only if something remains, so an
        // emptied cart stays cleared.
        SharedPrefs.clearShopGoods(this);
        if (locaList != null && locaList.size() > 0)
        {
            SharedPrefs.saveShopGoods(this, locaList);
        }
        //发送消息给主界面
        MainActivity.messageHandler.sendEmptyMessage(34);
        if (locaList != null)
        {
            locaList.clear();
        }
    }

    /**
     * Resets the summary to the no-coupon state: clears couponId, shows the given text and
     * computes freight and total locally. Pickup orders pay no freight; delivery is free once the
     * goods total reaches THAN_FREIGHT, and otherwise FREIGHT is kept. For example, total 80 with
     * threshold 99 and freight 10 gives 90.00, while total 120 gives freight 0 and 120.00.
     */
    private void applyCouponText(String message)
    {
        couponId = "";
        tvGoCouple.setText(message);
        if (isStore.equals("1"))
        {
            freight = "0";
        } else
        {
            if (Double.parseDouble(goodsTotalPrice) >= Double.parseDouble(thanFreight))
            {
                freight = "0";
            }
        }
        // freight is shown as received, without formatting, while the totals below use two
        // decimals.
        tvFreigh.setText("¥" + freight);
        tvPromotions.setText("- ¥0.00");
        tvOrderAmount.setText("¥" + String.format("%.2f", Double.parseDouble(goodsTotalPrice) + Double.parseDouble(freight)));
        tvShoudePrice.setText(HighlightUtil.highlightText("实付金额: ¥" + String.format("%.2f", Double.parseDouble(goodsTotalPrice) + Double.parseDouble(freight)), "¥" + String.format("%.2f", Double.parseDouble(goodsTotalPrice) + Double.parseDouble(freight))));
    }

    /**
     * Serialises every ordered goods, not just the displayed ones, into a JSON array holding each
     * goods' id and its count as a string, for the order request.
     */
    private String getGoodsNums()
    {
        List<OrderGoodBase> list = new ArrayList<>();
        for (int i = 0; i < goodlist.size(); i++)
        {
            OrderGoodBase bean = new OrderGoodBase();
            bean.setGoods_id(goodlist.get(i).getId());
            bean.setGoods_nums(goodlist.get(i).getNum() + "");
            list.add(bean);
        }
        return JSONArray.toJSON(list).toString();
    }

    /**
     * 获取最佳优惠券
     */
    private void loadBestCoupon()
    {
        // Runs from onCreate to preselect the server's best coupon. It sends no coupon id, only
        // the token, the goods total and the store flag.
        if (currentCall != null && !currentCall.isCanceled())
        {
            currentCall.cancel();
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPrefs.getToken(this));
        params.put("goods_price", goodsTotalPrice);
        params.put("is_store", isStore);
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback()
        {
            @Override public void onError(StatusBean status)
            {
                // Only error code 18022 with exactly this message resets the summary to the
                // no-coupon state; other errors leave the summary as it is.
                if (status != null && "18022".equals(status.getCode()) && status.getMsg().equals("无可用优惠券"))
                {
                    applyCouponText("暂无可用优惠券");
                }
            }

            @Override public void onSuccess(String content)
            {
                Logger.logError("OrderInfoActivity", "best_coupon-content=" + content);
                UseCouponBean couponBean =
                        JSON.parseObject(content, UseCouponBean.class);
                applyCouponBean(couponBean);
            }
        });
        currentCall = httpCaller.post(ApiUrls.COUPONS_BEST_URL, params);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 0x602:
                    // An empty coupon_id from the picker means no coupon, which resets the summary
                    // locally instead of calling the server.
                    couponId = data.getStringExtra("coupon_id");
                    if (!TextUtils.isEmpty(couponId))
                    {
                        useCoupon(couponId);
                    } else
                    {
                        applyCouponText("不适用优惠券");
                    }
                    break;
            }
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Hardware back mirrors iv_back: it sets result "1" only after an order was placed, then
        // finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (isFinish)
            {
                Intent intent = new Intent();
                intent.putExtra("result", "1"); // put string
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
