/*
 * Shows the cart saved in shared preferences and lets the user change quantities, delete or clear
 * goods, pick a pickup or delivery address and time, and move on to order confirmation. The cart
 * starts as the locally saved list; checkout sends it to the stock endpoint, whose answer splits
 * it into valid and invalid goods, and a saved refresh flag then makes refreshCart and the
 * quantity handlers work on those server lists. Each quantity change writes cartGoods back to
 * SharedPrefs, messages MainActivity's handler and calls refreshCart to redraw and retotal.
 * loadSendTime and checkout share pendingCall, so a new request cancels one still in flight, and a
 * successful slot load runs checkout(false).
 */
package com.solmera.jkkc.ui.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.solmera.jkkc.util.HighlightUtil;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;
import com.solmera.jkkc.model.GoodParama;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.NewGoodBean;
import com.solmera.jkkc.model.Result;
import com.solmera.jkkc.model.SendTimeBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.TempAddressInfo;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.base.BaseFragmentActivity;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.ui.mine.AddressActivity;
import com.solmera.jkkc.ui.order.OrderInfoActivity;
import com.solmera.jkkc.ui.order.SelectTimePopupWindow;
import com.solmera.jkkc.ui.type.GoodsActivity;
import com.solmera.jkkc.ui.type.GoodsClickListener;
import com.solmera.jkkc.ui.viewwidget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShoppingBagActivity extends BaseFragmentActivity{
	@BindView(R.id.tv_header_title)
	TextView tvHeaderTitle;
	@BindView(R.id.iv_back)
	AppCompatImageView ivBack;
	@BindView(R.id.tv_clear)
	TextView tvClear;
	@BindView(R.id.list_content)
	ListView listContent;
	@BindView(R.id.scroll_content)
	ScrollView scrollView;
	@BindView(R.id.lly_no_data)
	LinearLayout llyNoData;
	@BindView(R.id.lly_self)
	LinearLayout llySelf;
	@BindView(R.id.rlt_good)
	RelativeLayout goodView;
	@BindView(R.id.tv_self_store)
	TextView tvStoreName;
	@BindView(R.id.tv_self_phone)
	TextView tvSelfPhone;
	@BindView(R.id.tv_self_address)
	TextView tvSelfAddress;
	@BindView(R.id.tv_total_price)
	TextView tvTotalPrice;
	@BindView(R.id.tv_go_pay)
	TextView tvGoPay;
	@BindView(R.id.llt_root)
	RelativeLayout mView;
	@BindView(R.id.tv_text)
	TextView tvTimeText;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.lly_invalid)
	LinearLayout llyInvalid;
	@BindView(R.id.lly_text)
	LinearLayout llyText;
	@BindView(R.id.invalid_content)
	NoScrollListView invalidListView;
	@BindView(R.id.lly_address)
	LinearLayout addressView;
	@BindView(R.id.tv_address_empity)
	TextView tvAddressEmpity;
	@BindView(R.id.choose_address)
	RelativeLayout chooseAddress;
	@BindView(R.id.view_Line1)
	TextView tvLine1;
	@BindView(R.id.view_Line2)
	TextView tvLine2;

	/**
	 * Quantity of the last changed item as text, returned under "num" when leaving; "0" after a
	 * delete, the item's new count after add or remove. It is not the cart's total count.
	 */
	private String cartNum = "";
	/**
	 * "date time" of the chosen slot; must be non-empty before paying and is sent to the order
	 * screen as TIME.
	 */
	private String selectedTime = "";
	/**
	 * Non-empty once an address is known; both the time picker and the pay button refuse to go on
	 * while it is empty.
	 */
	private String address = "";
	private String addressId = "";
	/**
	 * Null until loadSendTime succeeds; the time picker and the order screen open only when it is
	 * set.
	 */
	private SendTimeBean sendTime;
	/**
	 * Last slot picked in the popup, handed back to the popup when it is opened again.
	 */
	private Result timeResult;
	private TypeGoodsAdapter cartAdapter;
	private ShoppingCartAdapter invalidAdapter;
	private List<GoodsInfoBean> cartGoods; //购物车里的所有商品
	private List<GoodsInfoBean> validGoods;//购物车里的【可使用】商品
	private List<GoodsInfoBean> invalidGoods;//购物车里的【不可使用】商品
	/**
	 * The in-flight call of loadSendTime or checkout, kept so the next request of either can
	 * cancel it.
	 */
	private Call pendingCall;
	/**
	 * Chooses which list the totals read: cartGoods while false, validGoods while
	 * true.
	 */
	private boolean serverLoaded = false; //是否已经成功加载出【有效商品】和【无效商品】
	private Dialog deleteDialog, limitDialog, clearDialog;
	private String storePhone;//自取电话号码
	/**
	 * Once true, leaving the screen adds "update"="1" to the result intent.
	 */
	private boolean addressChanged = false;
	/**
	 * "1" for pickup, "0" for delivery; sent as IS_STORE and used by onResume to pick the slot
	 * type.
	 */
	private String deliveryMode;
	/**
	 * Last stock-check answer; its valid total is also sent to the order screen.
	 */
	private NewGoodBean newGoodData;

	/**
	 * Handed to SelectTimePopupWindow; message 114 carries the picked Result in obj, and every
	 * other code is ignored.
	 */
	public Handler resultHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

				case 114: //选择时间后的回调
					timeResult = (Result) msg.obj;
					applyResult(timeResult, "time");
					// selectedTime is set even when applyResult skipped an empty label text.
					selectedTime = timeResult.getDate() + " " + timeResult.getTime();
					break;

				default:
					break;

			}
		}

	};

	/**
	 * A non-empty msg wins over limit; otherwise limit 0 shows the already-bought text and any
	 * other limit shows a per-person cap, e.g. limit 3 gives "每人限购3件". The dialog can only be
	 * closed with OK.
	 */
	private void showLimitDialog(int limit, String msg) {
		limitDialog = new Dialog(this, R.style.Dialog);
		limitDialog.setContentView(R.layout.dialog_limit);
		limitDialog.setCanceledOnTouchOutside(false);
		limitDialog.setCancelable(false);

		Button btnOk = (Button) limitDialog.findViewById(R.id.btn_ok);
		TextView tvLimitNum = (TextView) limitDialog.findViewById(R.id.tv_limit_num);
		if (!TextUtils.isEmpty(msg)){
			tvLimitNum.setText(msg);
		}else {
			if (limit == 0) {
				tvLimitNum.setText("亲，此商品为限购商品，您已买过，不能重复购买");
			} else {
				tvLimitNum.setText("每人限购" + limit + "件");
			}
		}

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				limitDialog.dismiss();
			}
		});
		limitDialog.show();
	}

	/**
	 * isValid picks which server list the item leaves when the refresh flag is set; the item
	 * always leaves cartGoods and the saved cart.
	 */
	private void showDeleteDialog(final GoodsInfoBean goods, final boolean isValid) {
		deleteDialog = new Dialog(this, R.style.Dialog);
		deleteDialog.setContentView(R.layout.dialog_delete);
		deleteDialog.setCanceledOnTouchOutside(true);
		deleteDialog.setCancelable(true);

		Button btnDeleteCancel = (Button) deleteDialog.findViewById(R.id.btn_cancel);
		Button btnDeleteSubmit = (Button) deleteDialog.findViewById(R.id.btn_delete);

		btnDeleteSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteDialog.dismiss();
				// Zero count first, so a view still holding this object shows nothing left.
				goods.setNum(0);
				// Removes by identity; the id loop below also covers the case where goods is a
				// server copy from validGoods or invalidGoods that is not the same object as the
				// cartGoods entry.
				cartGoods.remove(goods);
				if (SharedPrefs.getRefreshGood(ShoppingBagActivity.this)) {
					if (isValid) {
						for (GoodsInfoBean good : validGoods) {
							if (good.getId().equals(goods.getId())) {
								// Each removal is followed by break, so the loop never continues
								// over a changed list.
								validGoods.remove(good);
								break;
							}
						}
					} else {
						for (GoodsInfoBean good : invalidGoods) {
							if (good.getId().equals(goods.getId())) {
								invalidGoods.remove(good);
								break;
							}
						}
					}
				}

				for (GoodsInfoBean good : cartGoods) { //删除商品
					if (good.getId().equals(goods.getId())) {
						cartGoods.remove(good);
						break;
					}
				}
				cartNum = "0";
				SharedPrefs.saveShopGoods(ShoppingBagActivity.this, cartGoods);
				// 34 is the message sent on every removal or clear in this class; adds send 33.
				MainActivity.messageHandler.sendEmptyMessage(34);
				refreshCart();
			}
		});

		btnDeleteCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteDialog.dismiss();
			}
		});

		deleteDialog.show();
	}


	/**
	 * Only "time" is handled; other result types change nothing.
	 */
	private void applyResult(Result result, String resultType) {
		switch (resultType) {

			case "time":
				if (!TextUtils.isEmpty(result.getText())) {
					tvTime.setText(result.getText());
					SharedPrefs.saveTimeChoose(this, result.getDate() + " " + result.getTime());
				}
				break;


		}

	}

	/**
	 * 加载派送时间，type为delivery表示配送，type为store表示自取
	 */
	private void loadSendTime(String type) {
		// 如果一个请求正在执行, 就取消先前的请求
		if (pendingCall != null && !pendingCall.isCanceled()) {
			pendingCall.cancel();
		}

		Map<String, String> params = new HashMap<>();
		params.put("type", type);
		HttpCaller caller = new HttpCaller(this);
		caller.setResultCallback(new HttpCaller.ResultCallback() {
			@Override
			public void onError(StatusBean status) {

			}

			@Override
			public void onSuccess(String result) {
				sendTime = JSON.parseObject(result, SendTimeBean.class);
				// Every fresh slot load also rechecks the cart against stock.
				checkout(false);
			}
		});
		pendingCall = caller.get(ApiUrls.DELIVERIES_URL, params);
	}

	private void initView() {
		tvLine1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		tvLine2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setHeaderTitle("购物车");
		// validGoods and invalidGoods start empty so later size checks work before any server
		// answer; cartGoods is replaced from prefs right below.
		cartGoods = new ArrayList<>();
		validGoods = new ArrayList<>();
		invalidGoods = new ArrayList<>();

		//从本地读取购物车商品（未经校验，校验后按是否可用分别放到上面两个集合中）
		cartGoods = SharedPrefs.getShopGoods(this);

		if (cartGoods != null && cartGoods.size() > 0) {
			llyNoData.setVisibility(View.GONE);
			goodView.setVisibility(View.VISIBLE);
			// serverLoaded is still false here, so this sums the local cart.
			updateTotalPrice();
		} else {
			llyNoData.setVisibility(View.VISIBLE);
			goodView.setVisibility(View.GONE);
		}

		cartAdapter = new TypeGoodsAdapter(this, R.layout.list_good_item, cartGoods);
		cartAdapter.setListener(new GoodsClickListener() {
			@Override
			public void onAddClick(GoodsInfoBean goods, TextView number, ImageView leftView) {
				// Adding needs stock left and the count below stock, e.g. stock 5 with num 5 shows
				// "商品库存不足". getLimit must parse as an integer on every path, including this one.
				if (goods.getStock() > 0 && goods.getStock() != goods.getNum()) {
					// A positive limit already reached, e.g. limit "2" with num 2, blocks the add;
					// limit 0 always blocks; any other value lets the add go on.
					if (Integer.parseInt(goods.getLimit()) > 0 && goods.getNum() == Integer.parseInt(goods.getLimit())) {
						showLimitDialog(Integer.parseInt(goods.getLimit()), "");
					} else if (Integer.parseInt(goods.getLimit()) == 0) {
						showLimitDialog(Integer.parseInt(goods.getLimit()), "");
					} else {
						// The new count is the cartGoods entry's count plus one, since the clicked
						// object may be a server copy with its own num.
						for (GoodsInfoBean cartGood : cartGoods) {
							if (cartGood.getId().equals(goods.getId())) {
								goods.setNum(cartGood.getNum() + 1);
								cartGood.setNum(goods.getNum());
								break;
							}
						}
						// After a check, validGoods keeps num and qty equal, matching what
						// applyNewData sets from the server's qty.
						if (SharedPrefs.getRefreshGood(ShoppingBagActivity.this)) {
							for (GoodsInfoBean validGood : validGoods) {
								if (validGood.getId().equals(goods.getId())) {
									validGood.setNum(goods.getNum());
									validGood.setQty(goods.getNum());
									break;
								}
							}
						}
						leftView.setVisibility(View.VISIBLE);
						number.setText("" + goods.getNum());
						cartNum = "" + goods.getNum();
						SharedPrefs.saveShopGoods(ShoppingBagActivity.this, cartGoods);
						MainActivity.messageHandler.sendEmptyMessage(33);
						refreshCart();
					}
				} else {
					showLimitDialog(Integer.parseInt(goods.getLimit()), "商品库存不足");
				}

			}

			@Override
			public void onRemoveClick(GoodsInfoBean goods, TextView number, ImageView leftView) {

				// A count of 1 asks to delete instead of dropping to zero; e.g. num 3 becomes 2,
				// the label shows "2" and cartNum "2".
				if (goods.getNum() == 1) {
					showDeleteDialog(goods, true);
				} else {
					for (GoodsInfoBean cartGood : cartGoods) {
						if (cartGood.getId().equals(goods.getId())) {
							goods.setNum(cartGood.getNum() - 1);
							if (goods.getNum() == 0) {
								number.setText("");
								leftView.setVisibility(View.GONE);
								cartGoods.remove(cartGood);
							} else {
								number.setText("" + goods.getNum());
								leftView.setVisibility(View.VISIBLE);
								cartGood.setNum(goods.getNum());
							}
							break;
						}
					}
					// Mirrors the new count into validGoods after a check, or drops the item there
					// when it reached zero.
					if (SharedPrefs.getRefreshGood(ShoppingBagActivity.this)) {
						for (GoodsInfoBean validGood : validGoods) {
							if (validGood.getId().equals(goods.getId())) {
								if (goods.getNum() == 0) {
									number.setText("");
									leftView.setVisibility(View.GONE);
									validGoods.remove(validGood);
								} else {
									number.setText("" + goods.getNum());
									leftView.setVisibility(View.VISIBLE);
									validGood.setNum(goods.getNum());
									validGood.setQty(goods.getNum());
								}
								break;
							}
						}
					}
					cartNum = "" + goods.getNum();
					SharedPrefs.saveShopGoods(ShoppingBagActivity.this, cartGoods);
					MainActivity.messageHandler.sendEmptyMessage(34);
					refreshCart();
				}
			}
		});
		listContent.setAdapter(cartAdapter);

		listContent.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Long press always deletes as a valid item, because this list only ever holds the
				// local cart or validGoods.
				showDeleteDialog((GoodsInfoBean) adapterView.getItemAtPosition(position), true);
				return true;
			}
		});
		// The list sits inside a ScrollView; keeping it unfocusable and scrolling to the top keeps
		// the view at the header on open.
		listContent.setFocusable(false);
		scrollView.smoothScrollTo(0, 0);

		// Bound to the empty invalidGoods list now; applyNewData and refreshCart hand it the
		// server's invalid list later. Tapping an invalid item only offers deletion.
		invalidAdapter = new ShoppingCartAdapter(this, R.layout.list_invalid_good_item, invalidGoods);
		invalidListView.setAdapter(invalidAdapter);
		invalidAdapter.setListener(new GoodsSelectListener() {

			@Override
			public void onGoodsSelected(GoodsInfoBean good, int position) {
				showDeleteDialog(good, false);
			}
		});

		listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				SharedPrefs.saveViewPagerFlag(ShoppingBagActivity.this, true);
				Intent intent = new Intent(ShoppingBagActivity.this, GoodsActivity.class);
				intent.putExtra("COO_ID", SharedPrefs.getCooIdOnly(ShoppingBagActivity.this));
				// The goods is the one the clicked row shows: the local cart before the server
				// answers and after coming back, validGoods after the check.
				GoodsInfoBean goods = (GoodsInfoBean) adapterView.getItemAtPosition(position);
				intent.putExtra("GID", goods.getId());
				intent.putExtra("IMG", goods.getImg());
				intent.putExtra("GOOD_NUMBER", goods.getNum());
				startActivity(intent);
			}
		});

		//读取保存的自提或者配送地址信息
		TempAddressInfo tempAddress = SharedPrefs.getAddress(this);
		// isStore "1" means pickup and "0" delivery; any other value only sets address, leaving
		// deliveryMode null and no slots loaded.
		if (tempAddress != null) {
			address = tempAddress.getAddress();
			if (!TextUtils.isEmpty(tempAddress.getIsStore()) && tempAddress.getIsStore().equals("1")) {
				tvAddressEmpity.setVisibility(View.GONE);
				llySelf.setVisibility(View.VISIBLE);
				tvSelfPhone.setText(tempAddress.getPhone());
				tvSelfAddress.setText(tempAddress.getAddress());
				tvStoreName.setText(tempAddress.getName());
				storePhone = tempAddress.getPhone();
				tvTimeText.setText("自取时间：");
				tvTime.setText("请选择自取时间");
				loadSendTime("store");
				deliveryMode = "1";
			} else if (!TextUtils.isEmpty(tempAddress.getIsStore()) && tempAddress.getIsStore().equals("0")) {
				deliveryMode = "0";
				addressId = tempAddress.getAddress_id();
				tvAddressEmpity.setVisibility(View.GONE);
				addressView.setVisibility(View.VISIBLE);
				llySelf.setVisibility(View.GONE);
				tvName.setText(tempAddress.getName());
				tvPhone.setText(tempAddress.getPhone());
				tvAddress.setText(tempAddress.getAddress());
				tvTimeText.setText("配送时间：");
				tvTime.setText("请选择配送时间");
				loadSendTime("delivery");
			}
			//渲染商品配送/自提时间
			if (!TextUtils.isEmpty(SharedPrefs.getTimeChoose(this))) {
				selectedTime = SharedPrefs.getTimeChoose(this);
				tvTime.setText(selectedTime);
			}
		}
	}

	/**
	 * 更新购物车总价
	 */
	private void updateTotalPrice() {
		// Sums num × sell_price; e.g. 2 × "12.50" plus 1 × "3" gives 28.0, shown as "共：  ¥28.00"
		// with "¥28.00" highlighted. sell_price must parse as a double.
		double totalPrice = 0.0;
		if (!serverLoaded) {
			if (cartGoods != null && cartGoods.size() > 0) {
				for (GoodsInfoBean cartGood : cartGoods) {
					double price = Double.parseDouble(cartGood.getSell_price());
					totalPrice += cartGood.getNum() * price;
				}
			}
		} else {
			if (validGoods != null && validGoods.size() > 0) {
				for (GoodsInfoBean cartGood : validGoods) {
					double price = Double.parseDouble(cartGood.getSell_price());
					totalPrice += cartGood.getNum() * price;
				}
			}
		}
		String allPrice = "共：  ¥" + String.format("%.2f", totalPrice);
		tvTotalPrice.setText(HighlightUtil.highlightText(allPrice, "¥" + String.format("%.2f", totalPrice)));
	}

	/**
	 * 有关清除dialog的一系列操作
	 */
	private void showClearDialog() {
		// Reuses the delete layout with a new title and button text; it cannot be dismissed by
		// touching outside or Back.
		clearDialog = new Dialog(this, R.style.Dialog);
		clearDialog.setContentView(R.layout.dialog_delete);
		clearDialog.setCanceledOnTouchOutside(false);
		clearDialog.setCancelable(false);

		Button btnDeleteCancel = (Button) clearDialog.findViewById(R.id.btn_cancel);
		Button btnDeleteSubmit = (Button) clearDialog.findViewById(R.id.btn_delete);
		TextView tvTitle = (TextView) clearDialog.findViewById(R.id.tv_title);
		tvTitle.setText("您确定要清空购物车吗?");
		btnDeleteSubmit.setText("清空");
		btnDeleteSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearDialog.dismiss();
				// All three lists are emptied so refreshCart shows the empty view on either branch
				// of the refresh flag.
				cartGoods.clear();
				if (validGoods != null && validGoods.size() > 0) {
					validGoods.clear();
				}
				if (invalidGoods != null && invalidGoods.size() > 0) {
					invalidGoods.clear();
				}
				SharedPrefs.saveShopGoods(ShoppingBagActivity.this, cartGoods);
				MainActivity.messageHandler.sendEmptyMessage(34);
				refreshCart();
			}
		});

		btnDeleteCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearDialog.dismiss();
			}
		});

		clearDialog.show();

	}

	private void applyNewData() {
		// The server's qty is copied into num because the adapters, totals and quantity buttons
		// all read num. An empty valid list empties validGoods and hides the list.
		if (newGoodData.getData().getValid().getData() != null && newGoodData.getData().getValid().getData().size() > 0) {
			validGoods = newGoodData.getData().getValid().getData();
			for (GoodsInfoBean validGood : validGoods) {
				validGood.setNum(validGood.getQty());
			}
			listContent.setVisibility(View.VISIBLE);
		} else {
			validGoods.clear();
			listContent.setVisibility(View.GONE);
		}

		if (newGoodData.getData().getInvalid() != null && newGoodData.getData().getInvalid().size() > 0) {
			llyInvalid.setVisibility(View.VISIBLE);
			// Replaces the list object, so invalidAdapter only sees it through updateItems below.
			invalidGoods = newGoodData.getData().getInvalid();
			for (GoodsInfoBean invalidGood : invalidGoods) {
				invalidGood.setNum(invalidGood.getQty());
			}
		} else {
			invalidGoods.clear();
		}

		// The empty view appears only when the server returns neither valid nor invalid goods.
		if (validGoods.size() == 0 && invalidGoods.size() == 0) {
			llyNoData.setVisibility(View.VISIBLE);
			goodView.setVisibility(View.GONE);
		} else {
			llyNoData.setVisibility(View.GONE);
			goodView.setVisibility(View.VISIBLE);
			cartAdapter.updateItems(validGoods);

			if (invalidGoods != null && invalidGoods.size() > 0) {
				llyInvalid.setVisibility(View.VISIBLE);
				invalidAdapter.updateItems(invalidGoods);
			} else {
				llyInvalid.setVisibility(View.GONE);
			}
		}

		// The total comes from the server's goods_total_price rather than a local sum, e.g. "28.5"
		// shows as "¥28.50".
		String allPrice = "共：  ¥" + String.format("%.2f", Double.parseDouble(newGoodData.getData().getValid().getGoods_total_price()));
		tvTotalPrice.setText(HighlightUtil.highlightText(allPrice, "¥" +
				String.format("%.2f", Double.parseDouble(newGoodData.getData().getValid().getGoods_total_price()))));
	}

	/**
	 * Builds one entry per cartGoods item with its id and its count as a string, serialised as a
	 * JSON array; an empty cart gives an empty array.
	 */
	private String buildGoodsJson() {
		List<GoodParama> paramsList = new ArrayList<>();
		for (int i = 0; i < cartGoods.size(); i++) {
			GoodParama good = new GoodParama();
			good.setGoods_id(cartGoods.get(i).getId());
			good.setQty(cartGoods.get(i).getNum() + "");
			paramsList.add(good);
		}

		return JSONArray.toJSON(paramsList).toString();
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha float
	 */
	public void setWindowAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * openOrder is true only from the pay button. Only then does a successful response open the order
	 * screen. The validated flag is set before the request is sent, whether or not the request
	 * succeeds, so refreshCart and the click handlers switch to the server-split lists from here
	 * on.
	 */
	public void checkout(final boolean openOrder) {
		// Saved before sending, so the switch to the server lists holds even if the request fails.
		SharedPrefs.saveRefreshGood(this, true);
		if (pendingCall != null && !pendingCall.isCanceled()) {
			pendingCall.cancel(); //取消网络请求
		}

		// The request carries the login token, the store id and the whole local cart.
		CooGoodsRequest request = new CooGoodsRequest(SharedPrefs.getToken(this), SharedPrefs.getCooIdOnly(this), buildGoodsJson());
		HttpCaller caller = new HttpCaller(this);
		caller.setResultCallback(new HttpCaller.ResultCallback() {
			@Override
			public void onError(StatusBean status) {
				// With serverLoaded false, updateTotalPrice goes back to summing cartGoods.
				serverLoaded = false;
			}

			@Override
			public void onSuccess(String result) {
				serverLoaded = true;
				Logger.logError("ShoppingBagActivity","getNewData-content="+result);
				newGoodData = JSON.parseObject(result, NewGoodBean.class);
				applyNewData();
				if (openOrder) {
					// An answer with no valid goods stops at a toast, even when invalid goods
					// remain.
					if (validGoods.size() == 0) {
						showToast("您暂时没有可结算商品");
					} else {
						// If slots have not loaded yet, a successful check opens nothing.
						if (sendTime != null) {
							Intent intent = new Intent(ShoppingBagActivity.this, OrderInfoActivity.class);
							intent.putExtra("FREIGHT", sendTime.getData().getCosts().getFreight());
							intent.putExtra("THAN_FREIGHT", sendTime.getData().getCosts().getThan_free());
							intent.putExtra("ADDRESS", address);
							intent.putExtra("ADDRESS_ID", addressId);
							intent.putExtra("COO_ID", SharedPrefs.getCooIdOnly(ShoppingBagActivity.this));
							intent.putExtra("TIME", selectedTime);
							intent.putExtra("IS_STORE", deliveryMode);
							intent.putExtra("COO_PHONE", storePhone);
							intent.putExtra("VALID_GOODS", (Serializable) validGoods);
							intent.putExtra("VALID_GOODD_TOTAL_PRICE", newGoodData.getData().getValid().getGoods_total_price());
							// 116 brings the order screen's outcome back to onActivityResult.
							startActivityForResult(intent, 116);
						}

					}
				}
			}
		});
		pendingCall = caller.delete(ApiUrls.STOCKS_URL, request.build());
	}

	/**
	 * With the refresh flag set this redraws from the server-split lists; without it, it reloads
	 * cartGoods from prefs. Both paths end by retotalling.
	 */
	public void refreshCart() {
		if (SharedPrefs.getRefreshGood(this)) {
			if (validGoods.size() > 0 || invalidGoods.size() > 0) { //还有商品
				llyNoData.setVisibility(View.GONE);
				goodView.setVisibility(View.VISIBLE);
				cartAdapter.updateItems(validGoods);

				if (invalidGoods != null && invalidGoods.size() > 0) {
					llyInvalid.setVisibility(View.VISIBLE);
					invalidAdapter.updateItems(invalidGoods);
				} else {
					llyInvalid.setVisibility(View.GONE);
					invalidAdapter.updateItems(invalidGoods);
				}
			} else {
				llyNoData.setVisibility(View.VISIBLE);
				goodView.setVisibility(View.GONE);
			}
		} else {
			cartGoods = SharedPrefs.getShopGoods(this);

			if (cartGoods != null && cartGoods.size() > 0) {
				goodView.setVisibility(View.VISIBLE);
				llyNoData.setVisibility(View.GONE);
				cartAdapter.updateItems(cartGoods);
			} else {
				llyNoData.setVisibility(View.VISIBLE);
				goodView.setVisibility(View.GONE);
			}
		}
		updateTotalPrice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled address or order screen changes
		// nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

				// "self" equal to "true" means a pickup store, any other non-empty value a
				// delivery address; an empty "self" only stores the address text and marks the
				// address as changed.
				case 115: //选择地址后返回
					addressChanged = true;
					String self = data.getStringExtra("self");
					address = data.getStringExtra("address");
					String phone = data.getStringExtra("phone");
					String name = data.getStringExtra("name");
					// This local shadows the field; the delivery branch copies it into
					// this.addressId.
					String addressId = data.getStringExtra("address_id");
					if (!TextUtils.isEmpty(self)) {
						tvAddressEmpity.setVisibility(View.GONE);
						if (self.equals("true")) {
							llySelf.setVisibility(View.VISIBLE);
							addressView.setVisibility(View.GONE);
							tvSelfPhone.setText(phone);
							tvSelfAddress.setText(address);
							tvStoreName.setText(name);
							storePhone = phone;
							tvTimeText.setText("自取时间：");
							tvTime.setText("请选择自取时间");
							loadSendTime("store");
							deliveryMode = "1";
						} else {
							deliveryMode = "0";
							// Set before loading slots so a later checkout(true) sends this
							// address id.
							this.addressId = addressId;
							loadSendTime("delivery");
							addressView.setVisibility(View.VISIBLE);
							llySelf.setVisibility(View.GONE);
							tvName.setText(name);
							tvPhone.setText(phone);
							tvAddress.setText(address);
							tvTimeText.setText("配送时间：");
							tvTime.setText("请选择配送时间");
						}
					}
					break;

				// A non-empty "result" reloads the saved cart, rechecking it if goods remain or
				// showing the empty view if not; an empty "result" does nothing, and no data at
				// all rechecks the cart.
				case 116: //从结算页返回，更新用户购物车
					if (data != null) {
						String result = data.getStringExtra("result");

						if (!TextUtils.isEmpty(result)) {
							cartGoods = SharedPrefs.getShopGoods(this);
							if (cartGoods != null && cartGoods.size() > 0) {
								checkout(false);
							} else {
								validGoods.clear();
								invalidGoods.clear();
								llyNoData.setVisibility(View.VISIBLE);
								goodView.setVisibility(View.GONE);
							}
						}
					} else {
						checkout(false);
					}
					break;

			}

		}
	}

	@OnClick({R.id.tv_clear, R.id.lly_text, R.id.choose_address, R.id.rlt_time, R.id.tv_go_pay, R.id.iv_back})
	public void onClick(View view) {

		switch (view.getId()) {

			// Returns the last changed quantity and, if an address was picked, an update marker to
			// the caller.
			case R.id.iv_back: //返回上一页面
				Intent intent = new Intent();
				intent.putExtra("num", "" + cartNum);
				if (addressChanged) {
					intent.putExtra("update", "1");
				}
				setResult(RESULT_OK, intent);
				finish();
				break;

			case R.id.tv_clear: //清空按钮
				showClearDialog();
				break;

			case R.id.lly_text: //去逛逛，进入首页
				Intent intentGo = new Intent(this, MainActivity.class);
				intentGo.putExtra("PAGE_FROM", "catogry");
				startActivity(intentGo);
				finish();
				break;

			case R.id.choose_address: //选择自取或配送地址
				Intent intentAddress = new Intent(this, AddressActivity.class);
				intentAddress.putExtra("FROM_PAGE", "activity_shop");
				startActivityForResult(intentAddress, 115);
				break;

			// The time picker needs an address first and opens only once slots have loaded.
			case R.id.rlt_time: //选择时间
				if (TextUtils.isEmpty(address)) {
					showToast("请先选择收货地址");
					return;
				}
				if (sendTime != null) {
					setWindowAlpha(0.5f);
					new SelectTimePopupWindow(this, sendTime, resultHandler, mView,
							timeResult, "activity_shop");
				}
				break;

			case R.id.tv_go_pay: //进入结算页面
				// Without a login token the user goes to log in; otherwise the address and the
				// time must be set before checkout(true) runs.
				if (TextUtils.isEmpty(SharedPrefs.getToken(this))) { //判断是否登录
					Intent loginIntent = new Intent(this, LoginActivity.class);
					startActivityForResult(loginIntent, 113);
				} else {
					if (TextUtils.isEmpty(address)) {
						showToast("请选择收货地址");
						return;
					}
					if (TextUtils.isEmpty(selectedTime)) {
						showToast("请先选择配送或自取时间");
						return;
					}
					checkout(true);
				}
				break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_shopping_bag);
		ButterKnife.bind(this);

		initView();
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key ends the screen with the same result as the back icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
			Intent intent = new Intent();
			intent.putExtra("num", cartNum);
			if (addressChanged) {
				intent.putExtra("update", "1");
			}
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent when the activity is reused.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the saved cart and shows it in the list, replacing the server-split view until a
		// new check finishes.
		cartGoods = SharedPrefs.getShopGoods(this);

		if (cartGoods != null && cartGoods.size() > 0) {
			goodView.setVisibility(View.VISIBLE);
			llyNoData.setVisibility(View.GONE);
			cartAdapter.updateItems(cartGoods);
		} else {
			llyNoData.setVisibility(View.VISIBLE);
			goodView.setVisibility(View.GONE);
		}
		// Only after a successful check are slots refetched, and their success runs
		// checkout(false) again, so a first resume right after onCreate does not load slots twice.
		if (serverLoaded) {
			loadSendTime("1".equals(deliveryMode) ? "store" : "delivery");
		}
	}

}
