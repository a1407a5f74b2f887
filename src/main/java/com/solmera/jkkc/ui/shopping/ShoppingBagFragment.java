/*
 * Shows the shopping bag: the item list kept in SharedPrefs, then, after a successful server
 * refresh, the valid and invalid lists the server returns, with a total price, a delivery or
 * self-pickup address and a chosen time. Decrements, deletions and clearing edit cartGoods, save
 * it to SharedPrefs and send message 34 to MainActivity.messageHandler; increments update counts
 * and hand cartGoods to CartFlyAnimator. refreshCart posts the cart and sets useServerData on
 * success, which switches list clicks and totals from cartGoods to validGoods. Choosing an address
 * fetches send times, whose success refreshes the cart, and the pay button refreshes again before
 * opening OrderInfoActivity with the times, address and valid items.
 */
package com.solmera.jkkc.ui.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.ShoppingCartAdapter;
import com.solmera.jkkc.adapter.TypeGoodsAdapter;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.CooGoodsRequest;
import com.solmera.jkkc.model.GoodParama;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.NewGoodBean;
import com.solmera.jkkc.model.Result;
import com.solmera.jkkc.model.SendTimeBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.TempAddressInfo;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.ui.mine.AddressActivity;
import com.solmera.jkkc.ui.order.OrderInfoActivity;
import com.solmera.jkkc.ui.order.SelectTimePopupWindow;
import com.solmera.jkkc.ui.base.BaseFragment;
import com.solmera.jkkc.ui.type.GoodsActivity;
import com.solmera.jkkc.ui.type.GoodsClickListener;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;
import com.solmera.jkkc.util.HighlightUtil;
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
 * Shopping bag fragment - uses XML layout
 */
public class ShoppingBagFragment extends BaseFragment {

    @BindView(R.id.list_content)
    NoScrollListView listContent;

    @BindView(R.id.invalid_content)
    NoScrollListView invalidListView;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_address_empity)
    TextView tvAddressEmpity;

    @BindView(R.id.tv_self_phone)
    TextView tvSelfPhone;

    @BindView(R.id.tv_self_address)
    TextView tvSelfAddress;

    @BindView(R.id.tv_self_store)
    TextView tvStoreName;

    @BindView(R.id.lly_self)
    LinearLayout llySelf;

    @BindView(R.id.lly_address)
    LinearLayout addressView;

    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;

    @BindView(R.id.scroll_content)
    ScrollView scrollView;

    @BindView(R.id.rlt_good)
    RelativeLayout goodView;

    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;

    @BindView(R.id.view_Line1)
    TextView tvLine1;

    @BindView(R.id.view_Line2)
    TextView tvLine2;

    @BindView(R.id.tv_clear)
    TextView tvClear;

    @BindView(R.id.llt_root)
    RelativeLayout mView;

    @BindView(R.id.tv_text)
    TextView tvTimeText;

    @BindView(R.id.lly_text)
    LinearLayout llyText;

    @BindView(R.id.choose_address)
    RelativeLayout chooseAddress;

    @BindView(R.id.lly_invalid)
    LinearLayout llyInvalid;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Cart as stored in SharedPrefs; every save writes this whole list back. initViews,
     * buildGoodsJson, reloadCart, onResume and onActivityResult each reassign it from SharedPrefs,
     * so it is replaced by a newly read list rather than edited in place.
     */
    private List<GoodsInfoBean> cartGoods;
    /**
     * Server split of the cart, filled by bindGoodsData. initViews starts both as empty lists,
     * which bindGoodsData and reloadCart rely on when they call clear() or size() before any
     * refresh has arrived.
     */
    private List<GoodsInfoBean> validGoods, invalidGoods;

    private TypeGoodsAdapter goodsAdapter;
    private ShoppingCartAdapter invalidAdapter;

    /**
     * Each show method builds a new Dialog and stores it here so that the dialog's own button
     * listeners can dismiss it.
     */
    private Dialog limitDialog, clearDialog, deleteDialog;

    /**
     * Empty until an address is chosen or restored in onResume; the time row and the pay button
     * both treat an empty value as "no address yet".
     */
    private String address = "";
    private String addressId = "";

    /**
     * Result of the send-time request; needed both for the time popup and for the freight values
     * passed to the order page, so the pay flow stops after refreshing while it is null.
     */
    private SendTimeBean sendTimeBean;
    private Result timeResult;

    private View rootView;
    private LayoutInflater inflater;
    private String phone;

    public static ShoppingBagFragment newInstance() {
        return new ShoppingBagFragment();
    }

    /**
     * Receives the time popup's choice as message 146, whose obj must be a Result; other message
     * codes are ignored.
     */
    public Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 时间选择结果
                case 146:
                    timeResult = (Result) msg.obj;
                    handleResult(timeResult, "time");
                    // The date part and the time part are joined with one space, the same form
                    // that handleResult saves to SharedPrefs, so a restored time and a freshly
                    // chosen one match.
                    selectedTime = timeResult.getDate() + " "
                            + timeResult.getTime();
                    break;
            }
        }
    };
    private CartFlyAnimator cartAnimator;
    /**
     * False until refreshCart succeeds and reset to false when it fails; it picks whether list
     * positions and totals read validGoods or cartGoods.
     */
    private boolean useServerData = false;
    private NewGoodBean newGoodBean;
    /**
     * "1" for self-pickup and "0" for delivery, as set by setAddress and onResume; it is passed to
     * the order page as IS_STORE.
     */
    private String isStore;
    /**
     * An empty value means no time has been chosen, which blocks the pay button.
     */
    private String selectedTime = "";

    /**
     * A non-empty msg wins; otherwise a limit of 0 shows the already-bought text and any other
     * limit shows the per-person cap, e.g. limit 3 gives "每人限购3件". The dialog is not cancelable,
     * so only its button closes it.
     */
    private void showLimitDialog(int limit, String msg) {
        limitDialog = new Dialog(getActivity(), R.style.Dialog);
        limitDialog.setContentView(R.layout.dialog_limit);
        limitDialog.setCanceledOnTouchOutside(false);
        limitDialog.setCancelable(false);

        Button btnClose = (Button) limitDialog.findViewById(R.id.btn_ok);
        TextView tvNum = (TextView) limitDialog
                .findViewById(R.id.tv_limit_num);
        if (!TextUtils.isEmpty(msg)) {
            tvNum.setText(msg);
        } else {
            if (limit == 0) {
                tvNum.setText("亲，此商品为限购商品，您已买过，不能再次购买");
            } else {
                tvNum.setText("每人限购" + limit + "件");
            }
        }
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                limitDialog.dismiss();
            }
        });
        limitDialog.show();
    }

    /**
     * Confirms removal of one item. isValid chooses which server list is also edited when a
     * refresh has been recorded in SharedPrefs.
     */
    private void showDeleteDialog(final GoodsInfoBean info,
                                  final boolean isValid) {
        deleteDialog = new Dialog(getActivity(), R.style.Dialog);
        deleteDialog.setContentView(R.layout.dialog_delete);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.setCancelable(true);

        Button btnCancel = (Button) deleteDialog
                .findViewById(R.id.btn_cancel);
        Button btnDelete = (Button) deleteDialog
                .findViewById(R.id.btn_delete);

        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // The passed object is zeroed first, so any view still holding it sees a quantity
                // of 0 even if no list entry matches its id.
                info.setNum(0);
                // Before any recorded refresh only cartGoods is edited; afterwards the matching
                // server list is edited too. Each loop removes the first item with the same id and
                // breaks at once, because continuing a for-each over an ArrayList after remove
                // throws ConcurrentModificationException.
                if (SharedPrefs.getRefreshGood(getActivity()) != true) {
                    for (GoodsInfoBean item : cartGoods) {
                        if (item.getId().equals(info.getId())) {
                            cartGoods.remove(item);
                            break;
                        }
                    }
                } else {
                    if (isValid) {
                        for (GoodsInfoBean item : validGoods) {
                            if (item.getId().equals(info.getId())) {
                                validGoods.remove(item);
                                break;
                            }
                        }
                    } else {
                        for (GoodsInfoBean item : invalidGoods) {
                            if (item.getId().equals(info.getId())) {
                                invalidGoods.remove(item);
                                break;
                            }
                        }
                    }

                    for (GoodsInfoBean item : cartGoods) {
                        if (item.getId().equals(info.getId())) {
                            cartGoods.remove(item);
                            break;
                        }
                    }
                }
                // The lists are saved and MainActivity is notified with message 34; this method
                // does not redraw the lists or the total itself.
                SharedPrefs.saveShopGoods(getActivity(), cartGoods);
                MainActivity.messageHandler
                        .sendEmptyMessage(34);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Copies the server's lists into the fields and sets each item's num from its qty, because the
     * adapters, the totals and the click handlers read num.
     */
    private void bindGoodsData(NewGoodBean goodBean) {

        if (goodBean.getData().getValid().getData() != null && goodBean.getData().getValid().getData().size() > 0) {
            validGoods = goodBean.getData().getValid().getData();
            for (GoodsInfoBean item : validGoods) {
                item.setNum(item.getQty());
            }
        } else {
            // When the server returns no valid items, the current list is emptied instead of being
            // replaced.
            validGoods.clear();
        }

        if (goodBean.getData().getInvalid() != null && goodBean.getData().getInvalid().size() > 0) {
            llyInvalid.setVisibility(View.VISIBLE);
            invalidGoods = goodBean.getData().getInvalid();
            for (GoodsInfoBean item : invalidGoods) {
                item.setNum(item.getQty());
            }
        } else {
            invalidGoods.clear();
        }
        // The no-data view is shown only when both lists are empty; an invalid-only cart still
        // shows the goods view.
        if ((validGoods.size() == 0) && (invalidGoods.size() == 0)) {
            llyNoData.setVisibility(View.VISIBLE);
            goodView.setVisibility(View.GONE);
        } else {
            llyNoData.setVisibility(View.GONE);
            goodView.setVisibility(View.VISIBLE);
            goodsAdapter.updateItems(validGoods);
            // The invalid section is hidden when it has nothing to show, so a stale invalid list
            // from an earlier refresh is not left visible.
            if (invalidGoods != null && invalidGoods.size() > 0) {
                llyInvalid.setVisibility(View.VISIBLE);
                invalidAdapter.updateItems(invalidGoods);
            } else {
                llyInvalid.setVisibility(View.GONE);
            }
        }
        // The total is the server's goods_total_price parsed and printed with two decimals, e.g.
        // "12.5" becomes "共：  ¥12.50", with "¥12.50" passed to highlightText as the part to
        // highlight.
        tvTotalPrice
                .setText(HighlightUtil.highlightText("共：  ¥"
                                + String.format("%.2f", Double.parseDouble(goodBean.getData().getValid().getGoods_total_price())),
                        "¥" + String.format("%.2f", Double.parseDouble(goodBean.getData().getValid().getGoods_total_price()))));
    }

    /**
     * Only the "time" type is handled. An empty display text is ignored; otherwise the text is
     * shown and date plus time is saved so setAddress and onResume can restore it.
     */
    private void handleResult(Result data, String type) {
        switch (type) {
            case "time":
                if (!TextUtils.isEmpty(data.getText())) {

                    tvTime.setText(data.getText());
                    SharedPrefs.saveTimeChoose(getContext(), data.getDate() + " " + data.getTime());
                }
                break;
        }
    }

    /**
     * One slot shared by requestSendTime and refreshCart: each cancels the call still held here
     * before starting its own, so starting either request cancels the other if it is still in
     * flight.
     */
    private Call pendingCall;

    /**
     * type is "store" or "delivery", as setAddress and onResume pass it. On success the times are
     * parsed and the cart is refreshed without going on to the order page; on error sendTimeBean
     * keeps its earlier value.
     */
    private void requestSendTime(String type) {
        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", type);
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.logError("ShoppingBagFragment", "getTime-content=" + content);
                sendTimeBean = JSON.parseObject(content,
                        SendTimeBean.class);
                refreshCart(false);
            }

            @Override
            public void onError(StatusBean statusBean) {
            }
        });
        pendingCall = httpCaller.get(ApiUrls.DELIVERIES_URL, param);
    }

    private void initViews() {
        tvLine1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tvLine2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The three lists exist before anything reads them; cartGoods is then replaced by the list
        // read from SharedPrefs, which may be null.
        cartGoods = new ArrayList<GoodsInfoBean>();
        validGoods = new ArrayList<>();
        invalidGoods = new ArrayList<>();
        cartGoods = SharedPrefs.getShopGoods(getActivity());
        if (cartGoods != null && cartGoods.size() > 0) {
            llyNoData.setVisibility(View.GONE);
            goodView.setVisibility(View.VISIBLE);
            // useServerData is still false on the first creation, so this total is summed from
            // cartGoods.
            updateTotalPrice();
        } else {
            llyNoData.setVisibility(View.VISIBLE);
            goodView.setVisibility(View.GONE);
        }
        goodsAdapter = new TypeGoodsAdapter(getActivity(),
                R.layout.list_good_item, cartGoods);
        goodsAdapter.setListener(new GoodsClickListener() {
            @Override
            public void onRemoveClick(GoodsInfoBean good, TextView shopNum,
                                      ImageView ivSubtract) {
                // A quantity of 1 goes to the delete dialog instead of dropping to 0. Otherwise
                // the new count is taken from the cart item, e.g. a cart item at 3 sets good and
                // item to 2 and shows "2"; the zero branch removes the item only if good and cart
                // disagreed.
                if (good.getNum() != 1) {
                    for (GoodsInfoBean item : cartGoods) {
                        if (!item.getId().equals(good.getId())) {
                            continue;
                        }
                        good.setNum(item.getNum() - 1);
                        if (good.getNum() == 0) {
                            shopNum.setText("");
                            ivSubtract.setVisibility(View.GONE);
                            cartGoods.remove(item);
                        } else {
                            shopNum.setText("" + good.getNum());
                            ivSubtract.setVisibility(View.VISIBLE);
                            item.setNum(good.getNum());
                        }
                        break;
                    }

                    // After a recorded refresh the same change is mirrored into validGoods,
                    // setting both num and qty so a later bindGoodsData-style read of qty agrees
                    // with the count shown.
                    if (SharedPrefs.getRefreshGood(getActivity())) {
                        for (GoodsInfoBean item : validGoods) {
                            if (item.getId().equals(good.getId())) {
                                if (good.getNum() == 0) {
                                    shopNum.setText("");
                                    ivSubtract.setVisibility(View.GONE);
                                    validGoods.remove(item);
                                } else {
                                    shopNum.setText("" + good.getNum());
                                    ivSubtract.setVisibility(View.VISIBLE);
                                    item.setNum(good.getNum());
                                    item.setQty(good.getNum());
                                }
                                break;
                            }
                        }

                    }
                    // The cart is saved and MainActivity is notified; the total line is not
                    // recomputed here.
                    SharedPrefs.saveShopGoods(getActivity(), cartGoods);
                    MainActivity.messageHandler
                            .sendEmptyMessage(34);
                } else {
                    showDeleteDialog(good, true);
                }
            }

            @Override
            public void onAddClick(GoodsInfoBean good, TextView shopNum,
                                   ImageView ivSubtract) {
                // Adding needs positive stock below the current count, otherwise the out-of-stock
                // text is shown. limit is parsed from a string: a positive limit already reached
                // shows the cap, e.g. limit 2 with num 2, and 0 shows the already-bought text.
                if (good.getStock() > 0 && good.getStock() != good.getNum()) {
                    if (Integer.parseInt(good.getLimit()) > 0
                            && (good.getNum() == Integer.parseInt(good
                            .getLimit()))) {
                        showLimitDialog(Integer.parseInt(good.getLimit()), "");
                    } else {
                        // A negative limit passes both checks, so it adds without any cap.
                        if (Integer.parseInt(good.getLimit()) != 0) {
                            for (GoodsInfoBean item : cartGoods) {
                                if (item.getId().equals(good.getId())) {
                                    // The new count comes from the cart item; if no cart item has
                                    // this id, good keeps its old count.
                                    good.setNum(item.getNum() + 1);
                                    item.setNum(good.getNum());
                                    break;
                                }
                            }

                            // As in onRemoveClick, validGoods is kept in step only after a refresh
                            // has been recorded.
                            if (SharedPrefs.getRefreshGood(getActivity())) {
                                for (GoodsInfoBean item : validGoods) {
                                    if (item.getId().equals(good.getId())) {
                                        item.setNum(good.getNum());
                                        item.setQty(good.getNum());
                                        break;
                                    }
                                }
                            }
                            ivSubtract.setVisibility(View.VISIBLE);
                            shopNum.setText("" + good.getNum());
                            // A new animator is made for each tap, given cartGoods, and flies from
                            // the count view to MainActivity.goodNumView.
                            cartAnimator = new CartFlyAnimator(
                                    getActivity(), cartGoods);
                            cartAnimator.flyToCart(shopNum,
                                    MainActivity.goodNumView);
                        } else {
                            showLimitDialog(Integer.parseInt(good.getLimit()), "");
                        }
                    }
                } else {
                    showLimitDialog(Integer.parseInt(good.getLimit()), "商品库存不足");
                }
            }
        });

        listContent.setAdapter(goodsAdapter);

        listContent
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {

                        // The position indexes validGoods after a successful refresh and cartGoods
                        // before it, matching what the adapter was last given; the item is always
                        // treated as valid.
                        showDeleteDialog((useServerData ? validGoods : cartGoods).get(position), true);
                        return true;
                    }
                });
        listContent.setFocusable(false);

        scrollView.smoothScrollTo(0, 0);

        // Invalid items are only shown; selecting one offers deletion from the invalid list.
        invalidAdapter = new ShoppingCartAdapter(getActivity(), R.layout.list_invalid_good_item, invalidGoods);
        invalidListView.setAdapter(invalidAdapter);
        invalidAdapter.setListener(new GoodsSelectListener() {
            @Override
            public void onGoodsSelected(GoodsInfoBean goodsInfoBean, int position) {
                showDeleteDialog(goodsInfoBean, false);
            }
        });

        // Opens the goods page for the tapped item using the same list choice as the long click,
        // passing the shop id from SharedPrefs and the current count.
        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), GoodsActivity.class);
                SharedPrefs.saveViewPagerFlag(getActivity(), true);
                intent.putExtra("COO_ID", SharedPrefs.getCooIdOnly(getActivity()));
                if (!useServerData) {
                    intent.putExtra("GID", cartGoods.get(position).getId());
                    intent.putExtra("IMG", cartGoods.get(position).getImg());
                    intent.putExtra("GOOD_NUMBER", cartGoods.get(position).getNum());
                } else {
                    intent.putExtra("GID", validGoods.get(position).getId());
                    intent.putExtra("IMG", validGoods.get(position).getImg());
                    intent.putExtra("GOOD_NUMBER", validGoods.get(position).getNum());
                }
                startActivity(intent);

            }
        });
    }

    /**
     * Sums num × sell_price over the list useServerData picks, e.g. 2 × "3.50" plus 1 × "1.00"
     * gives 8.00 and shows "共：  ¥8.00"; an empty or null list shows 0.00.
     */
    private void updateTotalPrice() {
        double sumPrice = 0;
        if (!useServerData) {
            if (cartGoods != null && cartGoods.size() > 0) {
                for (GoodsInfoBean item : cartGoods) {
                    double curPrice = Double.parseDouble(item.getSell_price());
                    sumPrice += item.getNum() * curPrice;
                }
            }
        } else {
            if (validGoods != null && validGoods.size() > 0) {
                for (GoodsInfoBean item : validGoods) {
                    double curPrice = Double.parseDouble(item.getSell_price());
                    sumPrice += item.getNum() * curPrice;
                }
            }
        }
        tvTotalPrice.setText(HighlightUtil.highlightText("共：  ¥"
                        + String.format("%.2f", sumPrice),
                "¥" + String.format("%.2f", sumPrice)));
    }

    private void showClearCartDialog() {
        // Reuses the delete layout with a new title and button text; unlike the delete dialog it
        // cannot be dismissed by touching outside.
        clearDialog = new Dialog(getActivity(), R.style.Dialog);
        clearDialog.setContentView(R.layout.dialog_delete);
        clearDialog.setCanceledOnTouchOutside(false);
        clearDialog.setCancelable(false);

        Button btnCancel = (Button) clearDialog.findViewById(R.id.btn_cancel);
        Button btnDelete = (Button) clearDialog.findViewById(R.id.btn_delete);
        TextView title = (TextView) clearDialog.findViewById(R.id.tv_title);
        title.setText("您确定要清空购物车吗?");
        btnDelete.setText("清空");
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                // Only cartGoods is emptied and saved; validGoods and invalidGoods keep their
                // items until the next refresh or reload.
                cartGoods.clear();
                SharedPrefs.saveShopGoods(getActivity(), cartGoods);
                MainActivity.messageHandler
                        .sendEmptyMessage(34);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });
        clearDialog.show();
    }

    // 购物车商品及数量的 JSON 参数
    private String buildGoodsJson() {
        // Rereads the cart from SharedPrefs and builds one GoodParama per item in cart order,
        // carrying its id and its num as a string, e.g. num 2 becomes "2"; a null cart gives an
        // empty JSON array.
        cartGoods = SharedPrefs.getShopGoods(getActivity());
        List<GoodParama> paramsList = new ArrayList<>();
        if (cartGoods != null) {
            for (int i = 0; i < cartGoods.size(); i++) {
                GoodParama goodParama = new GoodParama();
                goodParama.setGoods_id(cartGoods.get(i).getId());
                goodParama.setQty("" + cartGoods.get(i).getNum());
                paramsList.add(goodParama);
            }
        }
        return JSONArray.toJSON(paramsList).toString();
    }

    /**
     * 设置窗口属性透明度
     */
    public void setWindowAlpha(float alpha) {
        // The attributes are read, changed and written back with setAttributes, since changing the
        // LayoutParams object alone does not apply to the window; 0.5 dims it while the time popup
        // is shown.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * An empty self changes nothing. "true" shows the pickup store and stores its phone; any other
     * value shows the delivery address and stores addressId. Each branch requests the matching
     * send times.
     */
    public void setAddress(String self, String newAddress, String phone, String name, String addressId) {
        if (!TextUtils.isEmpty(self)) {
            address = newAddress;
            tvAddressEmpity.setVisibility(View.GONE);
            if (self.equals("true")) {
                llySelf.setVisibility(View.VISIBLE);
                addressView.setVisibility(View.GONE);
                tvSelfPhone.setText(phone);
                tvSelfAddress.setText(newAddress);
                tvStoreName.setText(name);
                this.phone = phone;
                requestSendTime("store");
                tvTimeText.setText("自取时间：");
                tvTime.setText("请选择自取时间");
                isStore = "1";
            } else {
                isStore = "0";
                this.addressId = addressId;
                requestSendTime("delivery");

                addressView.setVisibility(View.VISIBLE);
                llySelf.setVisibility(View.GONE);
                tvName.setText(name);
                tvPhone.setText(phone);
                tvAddress.setText(newAddress);
                tvTimeText.setText("配送时间：");
                tvTime.setText("请选择配送时间");
            }
            // A previously saved time replaces the placeholder set just above, so this step must
            // run after the branch.
            if (!TextUtils.isEmpty(SharedPrefs.getTimeChoose(getContext()))) {
                selectedTime = SharedPrefs.getTimeChoose(getContext());
                tvTime.setText(selectedTime);
            }

        }

    }

    // 刷新购物车
    public void refreshCart(final boolean isNext) {
        // The refresh flag is saved before the request, so the delete and quantity handlers start
        // mirroring into validGoods even if this request later fails.
        SharedPrefs.saveRefreshGood(getActivity(), true);
        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        // The token, shop id and cart JSON go in one request, sent as a DELETE to STOCKS_URL.
        CooGoodsRequest request = new CooGoodsRequest(SharedPrefs.getToken(getActivity()), SharedPrefs.getCooIdOnly(getActivity()), buildGoodsJson());
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String content) {
                // Re-enables the pay button that onClick disables before a pay refresh.
                tvGoPay.setEnabled(true);
                Logger.logError("ShoppingBagFragment", "refresh-data-content=" + content);
                newGoodBean = JSON.parseObject(content,
                        NewGoodBean.class);
                useServerData = true;
                bindGoodsData(newGoodBean);
                // isNext is true only from the pay button. It goes on only when valid items exist
                // and send times are loaded; otherwise it stops after redrawing, with the button
                // already re-enabled.
                if (isNext) {
                    if (validGoods.size() == 0) {
                        showToast("您暂时没有可结算商品");
                    } else {
                        if (sendTimeBean != null && newGoodBean != null) {
                            Intent intent = new Intent(
                                    getActivity(),
                                    OrderInfoActivity.class);

                            intent.putExtra("FREIGHT",
                                    sendTimeBean.getData().getCosts()
                                            .getFreight());
                            intent.putExtra("THAN_FREIGHT", sendTimeBean.getData().getCosts().getThan_free());
                            intent.putExtra("ADDRESS", address);
                            intent.putExtra("ADDRESS_ID", addressId);
                            intent.putExtra("COO_ID", SharedPrefs.getCooIdOnly(getActivity()));
                            intent.putExtra("TIME", selectedTime);
                            intent.putExtra("COO_PHONE", phone);
                            intent.putExtra("VALID_GOODS", (Serializable) validGoods);
                            intent.putExtra("VALID_GOODD_TOTAL_PRICE", newGoodBean.getData().getValid().getGoods_total_price());
                            intent.putExtra("IS_STORE", isStore);
                            // The result comes back to onActivityResult as request 148.
                            startActivityForResult(intent, 148);
                        }
                    }
                }
            }

            @Override
            public void onError(StatusBean statusBean) {
                // On failure the screen falls back to cartGoods and the pay button stays disabled
                // until a later refresh succeeds.
                useServerData = false;
                tvGoPay.setEnabled(false);
            }
        });
        pendingCall = httpCaller.delete(ApiUrls.STOCKS_URL, request.build());
    }

    // 刷新购物车列表
    public void reloadCart() {
        // Redraws from stored data without a network call. When a refresh has been recorded the
        // server lists are shown, otherwise the stored cart.
        cartGoods = SharedPrefs.getShopGoods(getActivity());
        if (cartGoods != null && cartGoods.size() > 0) {
            if (SharedPrefs.getRefreshGood(getActivity()) == true) {
                if ((validGoods.size() == 0) && (invalidGoods.size() == 0)) {
                    llyNoData.setVisibility(View.VISIBLE);
                    goodView.setVisibility(View.GONE);
                } else {
                    llyNoData.setVisibility(View.GONE);
                    goodView.setVisibility(View.VISIBLE);
                    goodsAdapter.updateItems(validGoods);
                    if (invalidGoods != null && invalidGoods.size() > 0) {
                        llyInvalid.setVisibility(View.VISIBLE);
                        invalidAdapter.updateItems(invalidGoods);
                    } else {
                        llyInvalid.setVisibility(View.GONE);
                    }
                }
            } else {
                cartGoods = SharedPrefs.getShopGoods(getActivity());
                if (cartGoods != null && cartGoods.size() > 0) {
                    goodView.setVisibility(View.VISIBLE);
                    llyNoData.setVisibility(View.GONE);
                    goodsAdapter.updateItems(cartGoods);
                } else {
                    llyNoData.setVisibility(View.VISIBLE);
                    goodView.setVisibility(View.GONE);
                }
            }
            // The total follows useServerData, not the SharedPrefs flag checked above.
            updateTotalPrice();
        } else {
            llyNoData.setVisibility(View.VISIBLE);
            goodView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: 147 for the address page and 148 for the order page;
        // any other code, including the login request 145, falls to default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // 地址选择
                case 147:
                    // A missing "self" extra becomes "", which setAddress treats as no change.
                    String self = TextUtils.isEmpty(data.getStringExtra("self")) ? "" : data.getStringExtra("self");
                    address = data.getStringExtra("address");
                    String phone = data.getStringExtra("phone");
                    String name = data.getStringExtra("name");
                    String addressId = data.getStringExtra("address_id");
                    setAddress(self, address, phone, name, addressId);

                    break;
                // 订单页返回
                case 148:
                    // With a non-empty "result", the cart is reread: items left trigger a refresh,
                    // an empty cart clears both server lists and shows the no-data view. A null
                    // intent also refreshes, while an intent with an empty result does nothing.
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getStringExtra("result"))) {

                            cartGoods = SharedPrefs.getShopGoods(getActivity());
                            if (cartGoods != null && cartGoods.size() > 0) {
                                refreshCart(false);
                            } else {
                                validGoods.clear();
                                invalidGoods.clear();

                                llyNoData.setVisibility(View.VISIBLE);
                                goodView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        refreshCart(false);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * ButterKnife routes these five views here; the switch below picks the action by view id.
     */
    @OnClick({R.id.tv_clear, R.id.lly_text, R.id.choose_address, R.id.rlt_time, R.id.tv_go_pay})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_clear:
                showClearCartDialog();
                break;
            case R.id.lly_text:
                ((MainActivity) this.getActivity()).selectTab(1, 0, "", "");

                break;
            case R.id.choose_address:

                Intent addressIntent = new Intent(getActivity(),
                        AddressActivity.class);
                addressIntent.putExtra("FROM_PAGE", "home_shop");
                startActivityForResult(addressIntent, 147);
                break;
            case R.id.rlt_time:
                // Times can be picked only after an address is set and the send times have loaded;
                // without sendTimeBean the tap does nothing.
                if (TextUtils.isEmpty(address)) {
                    showToast("请先选择收货地址");
                } else {
                    if (sendTimeBean != null) {
                        setWindowAlpha(0.5f);
                        new SelectTimePopupWindow(getActivity(), sendTimeBean,
                                timeHandler, mView, timeResult, "home_shop");
                    }
                }

                break;
            case R.id.tv_go_pay:
                if (!TextUtils.isEmpty(SharedPrefs.getToken(getActivity()))) {
                    // While the empty-address placeholder is visible, any stored address is
                    // ignored and the checks below ask for one.
                    if (tvAddressEmpity.isShown()) {
                        address = "";
                    }
                    // Order of checks: address, then time, then the button is disabled and
                    // refreshCart(true) runs; its success or error handler decides whether the
                    // button is enabled again.
                    if (TextUtils.isEmpty(address)) {
                        showToast("请选择地址");
                    } else if (TextUtils.isEmpty(selectedTime)) {
                        showToast("请选择时间");
                    } else {
                        tvGoPay.setEnabled(false);
                        refreshCart(true);

                    }
                } else {
                    // Without a token the login page opens first, as request 145.
                    Intent intent = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivityForResult(intent, 145);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is created again, but binding
        // and initViews run every time, rebuilding the lists and adapters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shoppong_bag, null);
        }
        ButterKnife.bind(this, rootView);
        this.inflater = (LayoutInflater) this.getActivity().getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        initViews();
        return rootView;
    }


    @Override
    public void onLowMemory() {
        // Clears the views held by the last cart animation, if any; a failure there is only
        // printed.
        if (cartAnimator != null) {
            try {
                cartAnimator.rootView.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onLowMemory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reread on each resume; an empty cart shows the no-data view and returns
        // before the address and time are restored.
        cartGoods = SharedPrefs.getShopGoods(getActivity());
        if (cartGoods == null || cartGoods.size() == 0) {
            llyNoData.setVisibility(View.VISIBLE);
            goodView.setVisibility(View.GONE);
            return;
        }
        llyNoData.setVisibility(View.GONE);
        goodView.setVisibility(View.VISIBLE);


        TempAddressInfo data = SharedPrefs.getAddress(getActivity());
        if (data != null) {
            address = data.getAddress();

            // "1" restores a pickup store and "0" a delivery address, each requesting matching
            // times; any other value leaves the address views unchanged.
            if (!TextUtils.isEmpty(data.getIsStore()) && data.getIsStore().equals("1")) {
                tvAddressEmpity.setVisibility(View.GONE);
                llySelf.setVisibility(View.VISIBLE);
                tvSelfPhone.setText(data.getPhone());
                tvSelfAddress.setText(data.getAddress());
                tvStoreName.setText(data.getName());
                this.phone = data.getPhone();
                tvTimeText.setText("自取时间：");
                tvTime.setText("请选择自取时间");
                requestSendTime("store");
                isStore = "1";
            } else if (!TextUtils.isEmpty(data.getIsStore()) && data.getIsStore().equals("0")) {
                isStore = "0";
                addressId = data.getAddress_id();
                tvAddressEmpity.setVisibility(View.GONE);
                addressView.setVisibility(View.VISIBLE);
                llySelf.setVisibility(View.GONE);
                tvName.setText(data.getName());
                tvPhone.setText(data.getPhone());
                tvAddress.setText(data.getAddress());
                tvTimeText.setText("配送时间：");
                tvTime.setText("请选择配送时间");

                requestSendTime("delivery");
            }

            // As in setAddress, a saved time replaces the placeholder text set in the branches
            // above.
            if (!TextUtils.isEmpty(SharedPrefs.getTimeChoose(getContext()))) {
                selectedTime = SharedPrefs.getTimeChoose(getContext());
                tvTime.setText(selectedTime);
            }
        }
    }
}
