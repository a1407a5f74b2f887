/*
 * Lets the user pick a delivery address and returns it to the caller as a RESULT_OK intent holding
 * "address", "longitude" and "latitude" strings. When the map enables its location layer it calls
 * activate, which starts a battery-saving location client. The first fix centers the camera,
 * stores the city, drops a marker and runs a nearby POI search, then deactivate stops the client.
 * Each time the camera stops moving, the map is re-centered and re-marked and the search runs
 * around the new center. Typing hides the map and the POI list and shows input tips limited to the
 * stored city. A POI pick is accepted only in two listed provinces; other picks show a dialog
 * instead.
 */
package com.solmera.jkkc.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.PoiAdapter;
import com.solmera.jkkc.adapter.TipsAdapter;
import com.solmera.jkkc.model.TipsBean;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.viewwidget.PressImageView;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.PointConverter;

import java.util.ArrayList;
import java.util.List;

public class AddressMapActivity extends BaseActivity implements TextWatcher, AMapLocationListener, AMap
        .OnCameraChangeListener, LocationSource, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    private static final int STROKE_COLOR = Color.argb(10, 0, 0, 180);
    private static final int FILL_COLOR = Color.argb(180, 3, 145, 255);

    @BindView(R.id.input_edittext)
    AutoCompleteTextView etAddress;
    @BindView(R.id.iv_back)
    PressImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.result_listviw)
    ListView resultListView;
    @BindView(R.id.tips_listview)
    ListView tipsListview;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private AMap aMap;
    private Marker centerMarker;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption;
    /**
     * Kept so onPoiSearched can drop results that belong to an earlier query.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private List<PoiItem> poiItems;
    private List<TipsBean> tipsList;
    private PoiAdapter poiAdapter;
    private TipsAdapter tipsAdapter;
    private PoiResult poiResult;
    private int pageNum = 0;
    /**
     * Input tips use this city until the first successful fix replaces it.
     */
    private String city = "北京";
    private Dialog limitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        // Binding has to come first, because initViews and the map setup use the bound views.
        ButterKnife.bind(this);
        initViews();
        // The map view is created before setupMap fetches its map from it.
        mapView.onCreate(savedInstanceState);
        setupMap();
        setupListeners();
    }

    private void initViews() {
        // Created before the watcher is added, so onGetInputtips always has a list to fill.
        tipsList = new ArrayList<>();
        etAddress.addTextChangedListener(this);
    }

    private void hideKeyboard(View inputView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    /**
     * 移动镜头到当前的位置
     */
    private void moveCamera(CameraUpdate cameraUpdate) {
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 显示建议城市列表
     */
    private void showSuggestionCities(List<SuggestionCity> suggest) {
        // Builds one toast with a line per city, e.g. two cities give a header line plus two
        // lines.
        String information = "推荐城市\n";
        for (int i = 0; i < suggest.size(); i++) {
            information += "城市名称:" + suggest.get(i).getCityName() + "城市区号:" + suggest.get(i)
                    .getCityCode() + "城市编码:" +
                    suggest.get(i).getAdCode() + "\n";
        }
        showToast(information);
    }

    private void setupListeners() {
        // This list only seeds the adapter; later results reach the adapter through updateItems.
        poiItems = new ArrayList<>();
        poiAdapter = new PoiAdapter(this, R.layout.poi_result_item, poiItems);
        resultListView.setAdapter(poiAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PoiItem poiItem = (PoiItem) parent.getItemAtPosition(position);
                String provinceName = poiItem.getProvinceName();
                Logger.logError("AddressMapActivity", "proviceName=" + provinceName);
                // The province name must match one of these two strings exactly; any other
                // province, or a differently written name, opens the limit dialog.
                if (provinceName.equals("天津市") || provinceName.equals("北京市")) {
                    Intent intent = new Intent();
                    intent.putExtra("address", poiItem.getTitle());
                    // The coordinates are turned into strings by concatenating them with "", so
                    // the caller receives text rather than numbers.
                    intent.putExtra("longitude", poiItem.getLatLonPoint().getLongitude() + "");
                    intent.putExtra("latitude", poiItem.getLatLonPoint().getLatitude() + "");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showLimitDialog();
                }
            }
        });
        tipsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position matches tipsList because the tips adapter is built from this same
                // list. Tips without a point are never added, so every row has coordinates.
                intent.putExtra("address", tipsList.get(position).getName());
                intent.putExtra("longitude", tipsList.get(position).getLongitude());
                intent.putExtra("latitude", tipsList.get(position).getLatitude());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void showLimitDialog() {
        // A new dialog is built on every rejected pick.
        limitDialog = new Dialog(this, R.style.Dialog);
        limitDialog.setContentView(R.layout.dialog_limit);
        limitDialog.setCanceledOnTouchOutside(true);
        limitDialog.setCancelable(true);
        Button btnOk = (Button) limitDialog.findViewById(R.id.btn_ok);
        TextView tvLimitNum = (TextView) limitDialog.findViewById(R.id.tv_limit_num);
        tvLimitNum.setText("该区域无法配送");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitDialog.dismiss();
            }
        });
        limitDialog.show();
    }

    private void setupMap() {
        setHeaderTitle("选择收货地址");
        // The guard keeps the map from being fetched and configured more than once.
        if (aMap == null) {
            aMap = mapView.getMap();
            centerMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
            configureMapUi();
        }
    }

    private void configureMapUi() {
        // Registering this activity as the location source means the map calls activate and
        // deactivate to control the location client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setOnCameraChangeListener(this);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchPoi(String name, LatLonPoint point) {
        // The query is replaced even when point is null. Results from any earlier search then fail
        // the equality check in onPoiSearched and are dropped.
        pageNum = 0;
        String type = "商务住宅|政府机构及社会团体|科教文化服务|公司企业|交通设施服务";
        // The keyword is empty, so only the category list narrows the results. The name argument
        // is passed as the query's third parameter.
        poiQuery = new PoiSearch.Query("", type, name);
        poiQuery.setPageSize(25);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查第一页

        // Without a point, no request is sent.
        if (point != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以point为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.locationListener = onLocationChangedListener;
        // Only one client exists at a time; deactivate nulls it so that a later activate can build
        // a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为低功耗定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation(); // 开始定位
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String newText = etAddress.getText().toString().trim();
        // Non-empty text swaps the map and POI list for the tips list. Clearing the text hides the
        // keyboard and restores the map view.
        if (newText != null && newText.length() > 0) {
            tipsListview.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
        } else {
            hideKeyboard(etAddress);
            tipsListview.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void deactivate() {
        // Clearing the listener first means a fix that arrives late is ignored by
        // onLocationChanged.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Fires after every camera move finishes, whether the user panned the map or the code
        // moved it.
        LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Re-centers on the target at zoom 18, with a tilt of 30 and a bearing of 30.
        moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(PointConverter.toLatLng(point), 18, 30,
                30)));
        // Clearing the map first leaves only the new center marker on it.
        aMap.clear();
        aMap.addMarker(new MarkerOptions()
                .position(PointConverter.toLatLng(point))
                .icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
        // The empty name gives a category-only search within the radius around the new center.
        searchPoi("", point);
    }

    @OnClick({R.id.iv_back, R.id.rl_header})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks on the header layout fall to the default branch and do nothing.
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null if deactivate has run.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        // Only code 1000 is handled; any other code leaves the tips list and the views as they
        // were.
        if (code == 1000) {
            tipsList.clear();
            for (int i = 0; i < list.size(); i++) {
                // Tips without a point are skipped. For example, five tips of which two lack
                // points give three rows.
                if (list.get(i).getPoint() == null) {
                    continue;
                }
                TipsBean bean = new TipsBean();
                bean.setName(list.get(i).getName());
                bean.setAddress(list.get(i).getDistrict());
                bean.setLatitude(list.get(i).getPoint().getLatitude() + "");
                bean.setLongitude(list.get(i).getPoint().getLongitude() + "");
                tipsList.add(bean);
            }
            // A new adapter is set on every response, and the tips view is shown again even if
            // afterTextChanged had hidden it.
            tipsAdapter = new TipsAdapter(this, R.layout.poi_result_item, tipsList);
            tipsListview.setAdapter(tipsAdapter);
            tipsListview.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener != null && aMapLocation != null) {
            // A non-zero error code means no usable fix, and the error is logged and shown as a
            // toast.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                LatLonPoint point = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(PointConverter.toLatLng(point), 18,
                        30, 30)));
                // The city from this fix replaces the default and scopes later input tips.
                city = aMapLocation.getCity();
                aMap.clear();
                aMap.addMarker(new MarkerOptions()
                        .position(PointConverter.toLatLng(point))
                        .icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
                searchPoi(aMapLocation.getPoiName(), point);
            } else {
                String message = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Logger.logError("AddressMapActivity", message);
                showToast(message);
            }
            // Runs after both success and failure, so location stops after the first callback it
            // handles.
            deactivate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location whenever the screen leaves the foreground.
        deactivate();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Responses with any code other than 1000 are ignored and show nothing.
        if (code == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result is used only if its query equals the latest one that searchPoi sent.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        // Only a non-empty page replaces the list. An empty page falls through to
                        // the suggested cities, or to a "no result" toast.
                        poiAdapter.updateItems(poiItems);
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        showSuggestionCities(suggestionCities);
                    } else {
                        showToast(getResources().getString(R.string.no_result));
                    }
                }
            } else {
                showToast(getResources().getString(R.string.no_result));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including one that empties the field, and each run sends a new
        // asynchronous request.
        String newText = s.toString().trim();
        InputtipsQuery inputquery = new InputtipsQuery(newText, city);
        // Limits the tips to the stored city.
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }
}
