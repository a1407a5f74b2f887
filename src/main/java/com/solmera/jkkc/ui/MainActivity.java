/*
 * Hosts the app's five bottom tabs (home, type, shopping bag, orders, mine) as fragments that are
 * added once and then shown one at a time. On start it checks whether a location provider is on.
 * If one is, a battery-saving AMap client takes a single fix, shows province and district on the
 * home tab, and sends the coordinate to the cooperation-id endpoint, saving the returned id.
 * Otherwise, or on a location error, a non-cancelable dialog lets the user pick an address or
 * leave. A static handler reads the cart from SharedPrefs to keep the cart badge and the type and
 * bag fragments in step with cart changes.
 */
package com.solmera.jkkc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.GoodsInfoBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.TempAddressInfo;
import com.solmera.jkkc.ui.base.BaseFragmentActivity;
import com.solmera.jkkc.ui.home.HomeFragment;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.ui.mine.AddressActivity;
import com.solmera.jkkc.ui.mine.MineFragment;
import com.solmera.jkkc.ui.order.OrderQueryFragment;
import com.solmera.jkkc.ui.shopping.ShoppingBagFragment;
import com.solmera.jkkc.ui.type.TypeFragment;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, AMapLocationListener, LocationSource {
	private LinearLayout tabsLayout;
	private int currentTab;
	private HomeFragment homeFragment;
	private OrderQueryFragment orderQueryFragment;
	private MineFragment mineFragment;
	private FragmentManager fragmentManager;
	/**
	 * Set in onCreate and read by the static messageHandler to load the cart, so that handler
	 * relies on an instance having been created first.
	 */
	private static Context appContext;
	public boolean pendingFlag = false;
	/**
	 * Cart badge, static so messageHandler can reach it; assigned in initViews and written by both
	 * initViews and messageHandler.
	 */
	public static TextView goodNumView;
	public AMapLocationClientOption locationOption = null;
	private AMapLocationClient locationClient;
	@BindView(R.id.tv_header_title)
	LinearLayout tvHeaderTitle;

	@BindView(R.id.iv_tab_home)
	ImageView imageHome;
	@BindView(R.id.tv_tab_home)
	TextView tvHome;
	@BindView(R.id.iv_tab_type)
	ImageView imageType;

	@BindView(R.id.tv_tab_type)
	TextView tvType;
	@BindView(R.id.iv_shopping)
	ImageView iamgeShop;
	@BindView(R.id.tv_tab_shop)
	TextView tvShop;
	@BindView(R.id.iv_tab_pix)
	ImageView imagePix;
	@BindView(R.id.iv_tab_order)
	ImageView iamgeOrder;
	@BindView(R.id.tv_tab_order)
	TextView tvOrder;
	@BindView(R.id.iv_tab_mine)
	ImageView imageMine;
	@BindView(R.id.tv_tab_mine)
	TextView tvMine;
	/**
	 * Holds the success text after a fix, or the failure text followed by the error code and info.
	 */
	private String locationStatus = "";
	/**
	 * Province followed by district from the last successful fix; emptied when a fix fails.
	 */
	private String locationText = "";
	/**
	 * Kept in a field so the dialog's button listeners can dismiss it.
	 */
	private Dialog chooseAddressDialog;
	/**
	 * Lets a newer cooperation-id lookup cancel one that is still pending.
	 */
	private Call nearestCooRequest;
	/**
	 * Set by the location dialog's open button so the next onBackPressed leaves at once, without
	 * the press-again toast.
	 */
	private boolean exitRequested = false;


	/**
	 * Applies ft.hide to every fragment the manager holds, skipping null entries. A null list builds
	 * no transaction at all.
	 */
	private void hideFragments(FragmentManager manager) {
		// The manager's fragment list can be null, for example before anything has been added.
		List<Fragment> fragments = manager.getFragments();
		if (fragments != null) {
			FragmentTransaction ft = manager.beginTransaction();
			for (Fragment f : fragments) {
				if (f != null) {
					ft.hide(f);
				}
			}
			ft.commit();
		}
	}

	/**
	 * 检测是否开启了定位服务(GPS或网络定位)
	 *
	 * @param context 上下文
	 * @return boolean 返回true表示已开启GPS或网络定位服务，返回false表示均未开启
	 */
	public final static boolean isLocationEnabled(Context context) {
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		// 通过GPS卫星定位
		boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络确定的位置
		boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

		if (gps || network) {
			return true;
		}
		return false;
	}

	/**
	 * Status "0" (provider off) and "1" (missing permission) show the two-button row with the open
	 * button relabelled, while "2" (location failed) shows only the OK button. Any other status
	 * keeps the layout's defaults. Both the OK and choose buttons open AddressActivity under
	 * request code 37, and onActivityResult shows the picked address on the home tab.
	 */
	private void showLocationDialog(final String status) {
		chooseAddressDialog = new Dialog(MainActivity.this, R.style.Dialog);
		chooseAddressDialog.setContentView(R.layout.dialog_choose_address);
		chooseAddressDialog.setCanceledOnTouchOutside(false);
		chooseAddressDialog.setCancelable(false);
		TextView tvTitle = (TextView) chooseAddressDialog.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) chooseAddressDialog.findViewById(R.id.tv_text);
		LinearLayout twoBtn = (LinearLayout) chooseAddressDialog.findViewById(R.id.llt_two);
		Button selectAddress = (Button) chooseAddressDialog.findViewById(R.id.btn_choose);
		Button btnOpen = (Button) chooseAddressDialog.findViewById(R.id.btn_open);
		Button btnOK = (Button) chooseAddressDialog.findViewById(R.id.btn_ok);

		if (status.equals("0")) {
			tvTitle.setText("定位服务未开启");
			tvContent.setText("请进入系统「设置」打开定位服务,并在应用管理中允许优选商城使用定位服务,再重新打开应用吧~");
			twoBtn.setVisibility(View.VISIBLE);
			btnOK.setVisibility(View.GONE);
			btnOpen.setText("立即开启");
		} else if (status.equals("2")) {
			tvTitle.setText("定位失败");
			tvContent.setText("您必须手动去选择自提或者配送地址");
			twoBtn.setVisibility(View.GONE);
			btnOK.setVisibility(View.VISIBLE);
		} else if (status.equals("1")) {
			tvTitle.setText("缺少定位权限");
			tvContent.setText("请您先去打开设置允许优选商城使用定位服务,再来使用吧");
			twoBtn.setVisibility(View.VISIBLE);
			btnOK.setVisibility(View.GONE);
			btnOpen.setText("权限设置");
		}

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseAddressDialog.dismiss();
				Intent intent = new Intent(MainActivity.this, AddressActivity.class);
				intent.putExtra("FROM_PAGE", "home");
				intent.putExtra("LOCATION", "0");
				startActivityForResult(intent, 37);
			}
		});

		selectAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseAddressDialog.dismiss();
				Intent intent = new Intent(MainActivity.this, AddressActivity.class);
				intent.putExtra("FROM_PAGE", "home");
				intent.putExtra("LOCATION", "0");
				startActivityForResult(intent, 37);
			}
		});

		// For every status this button sets exitRequested and calls onBackPressed, so the activity
		// goes back without the press-again toast.
		btnOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseAddressDialog.dismiss();
				if (status.equals("0")) {
					exitRequested = true;
					onBackPressed();
				} else {
					exitRequested = true;
					onBackPressed();
				}
			}
		});
		chooseAddressDialog.show();
	}

	/**
	 * Time of the last press that showed the exit toast; null until the first press.
	 */
	private Date lastBackPressTime;


	/**
	 * Static so messageHandler can reach them; set by createFragments on a first start or by
	 * restoreFragments after recreation.
	 */
	private static TypeFragment typeFragment;
	private static ShoppingBagFragment shoppingBagFragment;

	/**
	 * Every message, whatever its what, first reloads the cart fragment and refreshes goods counts
	 * in the type fragment, so both fragments must already exist. For 33 the badge is set to the
	 * sum of item nums only when the cart is non-empty, and is otherwise left as it was. For 34
	 * the badge is also cleared and hidden when the cart is null or empty. Example: items with
	 * nums 2 and 3 give the badge "5".
	 */
	public static Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<GoodsInfoBean> goodList = SharedPrefs.getShopGoods(appContext);
			shoppingBagFragment.reloadCart();
			typeFragment.refreshGoodsNum();
			switch (msg.what) {
				case 33:
					if (goodList != null && goodList.size() > 0) {
						int num = 0;
						for (GoodsInfoBean bean : goodList) {
							num = num + bean.getNum();
						}
						goodNumView.setText("" + num);
						goodNumView.setVisibility(View.VISIBLE);
					}
					break;
				case 34:
					if (goodList != null && goodList.size() > 0) {
						int num = 0;
						for (GoodsInfoBean bean : goodList) {
							num = num + bean.getNum();
						}
						goodNumView.setText("" + num);
						goodNumView.setVisibility(View.VISIBLE);
					} else {
						goodNumView.setText("");
						goodNumView.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}

		}
	};

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
	}

	/**
	 * Only hides the icon; passing true leaves its current visibility unchanged.
	 */
	public void setPixVisible(boolean isVisiable) {
		if (!isVisiable) {
			imagePix.setVisibility(View.GONE);
		}
	}

	/**
	 * Called after each fix and from onPause, so the client serves one request. After the first
	 * call the field is null, and later calls only set it to null again.
	 */
	@Override
	public void deactivate() {
		if (locationClient != null) {
			// 停止定位并销毁定位客户端
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	/**
	 * Only RESULT_OK results are handled. Code 36 is the login started from the order tab, after
	 * which the order tab opens. Code 37 is the address picker, whose locationText is shown on
	 * home: it is labelled a pickup point when the "type" extra is "1", and a delivery address
	 * otherwise. An empty locationText changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 36:
					selectTab(3, 0, "", "");
					break;
				case 37:
					if (data != null && !TextUtils.isEmpty(data.getStringExtra("locationText"))) {
						String locationText = data.getStringExtra("locationText");
						if (data.getStringExtra("type").equals("1")) {
							homeFragment.showLocation("自提点:" + locationText);
						} else {
							homeFragment.showLocation("配送至:" + locationText);
						}
					}
					break;
				default:
					break;
			}

		}
	}

	/**
	 * A first press, or one more than 3000 ms after the last toast, only shows the toast and
	 * records the time. A press within 3000 ms falls through to the system back. Example: presses
	 * at 0 ms and 2500 ms exit, while presses at 0 ms and 3500 ms each show the toast.
	 * exitRequested bypasses the toast and is cleared before going back.
	 */
	@Override
	public void onBackPressed() {
		Date currentDate = new Date();
		// 判断两次按钮点击的时间间隔选择是否退出应用
		if (exitRequested) {
			exitRequested = false;
			super.onBackPressed();
		} else if (lastBackPressTime == null || currentDate.getTime() - lastBackPressTime.getTime() > 3000) {
			Toast.makeText(getApplicationContext(), "再次按下返回键退出", Toast.LENGTH_SHORT).show();
			lastBackPressTime = currentDate;
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_home:
				selectTab(0, 0, "", "");
				break;
			case R.id.tab_type:
				selectTab(1, 0, "", "");
				break;
			case R.id.tab_shopping:
				selectTab(2, 0, "", "");
				break;
			case R.id.tab_order:
				// The order tab needs a login. With no saved token expiry it opens LoginActivity
				// under request 36, and the tab is selected only when that login returns
				// RESULT_OK.
				if (TextUtils.isEmpty(SharedPrefs.getTokenExpire(MainActivity.this))) {
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					intent.putExtra("PAGE_FROM", "Main");
					startActivityForResult(intent, 36);
				} else {
					selectTab(3, 0, "", "");
				}
				break;
			case R.id.tab_mine:
				selectTab(4, 0, "", "");
				break;
			default:
				break;
		}
	}


	/**
	 * The layout is set and views bound before the base onCreate runs. On a first start all five
	 * fragments are created and added hidden. After recreation the manager already holds them, so
	 * they are looked up by the tags used in addFragments. currentTab is set to 0 just before
	 * selectTab, so home is shown on every create, whether restored or not. The location check
	 * runs last, either showing dialog "0" or starting a location request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		ButterKnife.bind(MainActivity.this);
		super.onCreate(savedInstanceState);
		appContext = this;
		fragmentManager = getSupportFragmentManager();
		if (savedInstanceState == null) {
			createFragments();
			addFragments();
			currentTab = 0;
		} else {
			restoreFragments();
			currentTab = savedInstanceState.getInt("PARAM_CURRENT_ITEM", 0);
		}
		initViews();
		currentTab = 0;
		selectTab(currentTab, 0, "", "");
		Logger.logError("MainActivity", "locationIsOPen=" + isLocationEnabled(MainActivity.this));
		if (!isLocationEnabled(MainActivity.this)) {
			showLocationDialog("0");
		} else {
			startLocation();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the client only if deactivate has not already set it to null.
		if (null != locationClient) {
			locationClient.onDestroy();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Error code 0 is success. Code 12 gets the permission dialog "1", and any other error
		// gets the failure dialog "2", which sends the user to pick an address by hand. Once a
		// location arrives the client is torn down either way, so no further updates come. A null
		// location is ignored and leaves the client running.
		if (location != null) {
			if (location.getErrorCode() == 0) {
				locationStatus = "定位成功";
				latitude = "" + location.getLatitude();
				longitude = "" + location.getLongitude();
				locationText = location.getProvince() + location.getDistrict();
				homeFragment.showLocation(locationText);

				Logger.logError("MainActivity", "locationText=" + locationText);
				// Longitude comes first, so latitude 30.5 and longitude 114.3 are sent as
				// "114.3,30.5".
				fetchNearestCooId(longitude + "," + latitude);
			} else {
				locationText = "";
				locationStatus = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
				Logger.logError("MainActivity", locationStatus);
				if (location.getErrorCode() == 12) {
					showLocationDialog("1");
				} else {
					showLocationDialog("2");
				}
			}
			deactivate();
		}

	}

	/**
	 * Both are strings taken from the last successful fix, and stay null until one arrives.
	 */
	private String longitude;
	private String latitude;

	/**
	 * A pending earlier request is cancelled so only the latest coordinate's answer is stored. On
	 * success the JSON "data" value is saved through saveCooIdOnly, unless it is empty or the text
	 * "null", in which case the saved id is kept. A missing "data" key or a malformed body raises
	 * JSONException, which is only printed. onError does nothing.
	 */
	private void fetchNearestCooId(final String coordinate) {
		if (nearestCooRequest != null && !nearestCooRequest.isCanceled()) {
			nearestCooRequest.cancel();
		}
		Map<String, String> params = new HashMap<>();
		params.put("coordinate", coordinate);
		HttpCaller httpCaller = new HttpCaller(MainActivity.this);
		httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
			@Override
			public void onSuccess(String content) {
				Logger.logError("MainActivity", "getCoo_Id-content=" + content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject object = new JSONObject(content);
						if (TextUtils.isEmpty(object.getString("data")) || object.getString("data").equals
								("null")) {

						} else {
							String cooId = object.getString("data");
							SharedPrefs.saveCooIdOnly(MainActivity.this, cooId);
							Logger.logError("MainActivity", "coordinate=" + coordinate + ",main-最近的cooId=" + cooId);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(StatusBean statusBeen) {

			}
		});
		nearestCooRequest = httpCaller.get(ApiUrls.COOPERATION_ID_URL, params);
	}

	/**
	 * The listener is this activity; its onLocationChanged tears the client down after the first
	 * callback that carries a location.
	 */
	private void startLocation() {
		//初始化client
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置定位模式为低功耗模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	/**
	 * Makes this activity the click listener for all five tabs. The cart badge is set to the sum
	 * of item nums in the saved cart and hidden when the cart is null or empty. goodNumView has to
	 * be assigned here before messageHandler can update it.
	 */
	private void initViews() {
		goodNumView = (TextView) findViewById(R.id.tv_good_num);
		tabsLayout = (LinearLayout) findViewById(R.id.tabs);
		findViewById(R.id.tab_home).setOnClickListener(this);
		findViewById(R.id.tab_type).setOnClickListener(this);
		findViewById(R.id.tab_mine).setOnClickListener(this);
		findViewById(R.id.tab_order).setOnClickListener(this);
		findViewById(R.id.tab_shopping).setOnClickListener(this);

		List<GoodsInfoBean> goodList = SharedPrefs.getShopGoods(MainActivity.this);
		if (goodList != null && goodList.size() > 0) {
			int num = 0;
			for (GoodsInfoBean bean : goodList) {
				num = num + bean.getNum();
			}
			goodNumView.setText("" + num);
			goodNumView.setVisibility(View.VISIBLE);
		} else {
			goodNumView.setText("");
			goodNumView.setVisibility(View.GONE);
		}

	}

	private void createFragments() {
		homeFragment = HomeFragment.newInstance();
		typeFragment = TypeFragment.newInstance();
		shoppingBagFragment = ShoppingBagFragment.newInstance();
		orderQueryFragment = OrderQueryFragment.newInstance();
		mineFragment = MineFragment.newInstance();
	}

	private void addFragments() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// All five fragments are added hidden in one transaction. restoreFragments looks up these
		// tags after recreation, so the two methods must use the same tags.
		ft.add(R.id.realtabcontent, homeFragment, "homepage_tag").hide(homeFragment);
		ft.add(R.id.realtabcontent, typeFragment, "type_tag").hide(typeFragment);
		ft.add(R.id.realtabcontent, shoppingBagFragment, "shop_tag").hide(shoppingBagFragment);
		ft.add(R.id.realtabcontent, orderQueryFragment, "order_tag").hide(orderQueryFragment);
		ft.add(R.id.realtabcontent, mineFragment, "mine_tag").hide(mineFragment);
		ft.commit();
	}

	private void restoreFragments() {
		homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("homepage_tag");
		typeFragment = (TypeFragment) fragmentManager.findFragmentByTag("type_tag");
		orderQueryFragment = (OrderQueryFragment) fragmentManager.findFragmentByTag("order_tag");
		mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine_tag");
		shoppingBagFragment = (ShoppingBagFragment) fragmentManager.findFragmentByTag("shop_tag");
	}

	private void resetTabColors() {
		// Greys every tab and hides the header title. selectTab then recolours only the chosen
		// tab, and only the bag tab shows the header again.
		tvHeaderTitle.setVisibility(View.GONE);
		tvHome.setTextColor(getResources().getColor(R.color.ct2_444a59));
		tvType.setTextColor(getResources().getColor(R.color.ct2_444a59));
		tvShop.setTextColor(getResources().getColor(R.color.ct2_444a59));
		tvOrder.setTextColor(getResources().getColor(R.color.ct2_444a59));
		tvMine.setTextColor(getResources().getColor(R.color.ct2_444a59));

		imageHome.setColorFilter(getResources().getColor(R.color.ct2_444a59));
		imageType.setColorFilter(getResources().getColor(R.color.ct2_444a59));
		iamgeShop.setColorFilter(getResources().getColor(R.color.ct2_444a59));
		iamgeOrder.setColorFilter(getResources().getColor(R.color.ct2_444a59));
		imageMine.setColorFilter(getResources().getColor(R.color.ct2_444a59));
	}

	/**
	 * Select Tab by position id
	 */
	public void selectTab(int position, int orderPage, String category, String orderState) {
		// Positions 0 to 4 are home, type, bag, orders and mine; any other value throws
		// IllegalArgumentException after the fragments have already been hidden. orderPage and
		// orderState are used only by position 3, and category only by position 1. Hiding is
		// committed as its own transaction before this one shows the chosen fragment.
		hideFragments(fragmentManager);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		resetTabColors();
		TempAddressInfo addressInfo = SharedPrefs.getAddress(MainActivity.this);
		switch (position) {
			case 0:
				SharedPrefs.saveViewPagerFlag(MainActivity.this, false);
				ft.show(homeFragment);
				tvHome.setTextColor(getResources().getColor(R.color.green_text));
				imageHome.setColorFilter(getResources().getColor(R.color.green_text));
				// With a saved address name, a store flag of "1" shows the name as a pickup point
				// and any other flag shows the address as a delivery point. Without a name, home
				// keeps whatever it last showed.
				if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getName())) {
					if (addressInfo.getIsStore().equals("1")) {
						//自提
						homeFragment.showLocation("自提点:" + addressInfo.getName());
					} else {
						homeFragment.showLocation("配送点:" + addressInfo.getAddress());
					}
				}
				break;
			case 1:
				tvType.setTextColor(getResources().getColor(R.color.green_text));
				imageType.setColorFilter(getResources().getColor(R.color.green_text));
				ft.show(typeFragment);
				if (!TextUtils.isEmpty(category)) {
					typeFragment.selectCategory(category);
				} else {
					typeFragment.selectCategory("default");
				}
				break;
			case 2:
				tvShop.setTextColor(getResources().getColor(R.color.green_text));
				iamgeShop.setColorFilter(getResources().getColor(R.color.green_text));
				ft.show(shoppingBagFragment);
				if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getName())) {
					shoppingBagFragment.setAddress(addressInfo.getType(), addressInfo.getAddress(), addressInfo
							.getPhone(), addressInfo.getName(), addressInfo.getAddress_id());
				}
				tvHeaderTitle.setVisibility(View.VISIBLE);
				break;
			case 3:
				orderQueryFragment.selectTab(orderPage, orderState);
				tvOrder.setTextColor(getResources().getColor(R.color.green_text));
				iamgeOrder.setColorFilter(getResources().getColor(R.color.green_text));
				ft.show(orderQueryFragment);
				break;
			case 4:
				mineFragment.refreshUserState();
				tvMine.setTextColor(getResources().getColor(R.color.green_text));
				imageMine.setColorFilter(getResources().getColor(R.color.green_text));
				ft.show(mineFragment);
				break;
			default:
				throw new IllegalArgumentException("MainActivity: illegal click position = " + position);
		}

		// Child i of tabsLayout is marked selected when i equals position, so the children must
		// follow the same 0 to 4 order and each must hold views tagged tab_icon and tab_text.
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			View view = tabsLayout.getChildAt(i);
			view.findViewWithTag("tab_icon").setSelected((position == i));
			view.findViewWithTag("tab_text").setSelected((position == i));
		}
		ft.commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// PAGE_FROM "menu" selects home and "catogry" selects type; any other or missing value
		// keeps the current tab.
		String from = getIntent().getStringExtra("PAGE_FROM");
		if (!TextUtils.isEmpty(from) && from.equals("menu")) {
			selectTab(0, 0, "", "");
		} else if (!TextUtils.isEmpty(from) && from.equals("catogry")) {
			selectTab(1, 0, "", "");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location stops when the activity leaves the foreground, and onResume does not restart
		// it.
		deactivate();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Resets the same flag that selecting the home tab resets.
		SharedPrefs.saveViewPagerFlag(MainActivity.this, false);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads this value back after recreation.
		outState.putInt("PARAM_CURRENT_ITEM", currentTab);
	}


}
