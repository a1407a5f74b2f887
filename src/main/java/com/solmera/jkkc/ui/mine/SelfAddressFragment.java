/*
 * Shows pickup stores grouped by area: a left list of areas and a right list of the stores in the
 * selected area, both loaded from the server. onCreateView binds the views, prepares the geocoder
 * and the adapters, then requests the areas. The first area is selected automatically and its
 * stores are fetched; tapping another area clears the store list and fetches that area's stores.
 * When the static fromPage is "home_shop", "activity_shop" or "home", tapping a store asks for
 * confirmation, saves the store to SharedPrefs and returns a result to the host activity. Area and
 * store requests share one httpCall, so starting one cancels the other if it is still pending.
 */
package com.solmera.jkkc.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.StoreAreaAdapter;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.CooidInfo;
import com.solmera.jkkc.model.CooidListBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.StoreAreaBean;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelfAddressFragment extends Fragment implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * A single fragment shared by every getInstance call; fromPage is static too, so the latest
     * caller's value wins.
     */
    private static SelfAddressFragment instance = null;
    private LayoutInflater layoutInflater;
    @BindView(R.id.city_listview)
    ListView cityListview;
    /**
     * The current stores: requestCooids replaces this list with the parsed one, while area taps
     * clear it in place. The item listeners read this field at tap time.
     */
    private List<CooidInfo> cooidList;
    private List<StoreAreaBean.AreaInfo> areaList;
    private StoreAreaAdapter areaAdapter;
    private CooidInfoAdapter cooidAdapter;
    private static String fromPage = "";
    private Call httpCall;
    private Dialog dialog;
    @BindView(R.id.list_content)
    ListView listContent;
    private GeocodeSearch geocodeSearch;
    private String regeocodeAddress;
    private int selectedIndex = 0;

    /**
     * Null maps to "" so that the equals checks in initLists never see null. The same instance is
     * returned even when pageFrom changes, and a new value only affects listeners set up by a
     * later initLists.
     */
    public static SelfAddressFragment getInstance(String pageFrom) {
        if (pageFrom == null) {
            fromPage = "";
        } else {
            fromPage = pageFrom;
        }
        if (instance == null) {
            instance = new SelfAddressFragment();
        }
        return instance;
    }

    private void initGeocode() {
        geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);

    }

    /**
     * Both branches first store the chosen store's id and address in SharedPrefs. isSelf then
     * decides the result extras: coo_id, self, address, phone and name when true, or the store
     * name as locationText with type "1" when false. Either way the host activity finishes with
     * RESULT_OK.
     */
    private void showSwitchDialog(final CooidInfo cooidInfo, final boolean isSelf) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        Button confirmBtn = (Button) dialog.findViewById(R.id.btn_delete);
        confirmBtn.setText("确定");
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText("您确认切换自提地址吗？");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String cooId = cooidInfo.getId();
                SharedPrefs.saveCooIdOnly(getActivity(), cooId);
                SharedPrefs.saveAddress(getActivity(), "1", cooidInfo.getId(), cooidInfo.getName(), cooidInfo.getPhone(),
                        cooidInfo.getAddress(), "true", "");

                if (isSelf) {
                    Intent intent = new Intent();
                    intent.putExtra("coo_id", cooId);
                    intent.putExtra("self", "true");
                    intent.putExtra("address", cooidInfo.getAddress());
                    intent.putExtra("phone", cooidInfo.getPhone());
                    intent.putExtra("name", cooidInfo.getName());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("locationText", cooidInfo.getName());
                    intent.putExtra("type", "1");
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requires a non-empty list, which requestAreas ensures; the first area is flagged as selected
     * and its stores are requested straight away.
     */
    private void showAreaList(final List<StoreAreaBean.AreaInfo> areaList) {
        areaAdapter = new StoreAreaAdapter(getActivity(), R.layout.type_catogary_list_item, areaList);
        areaList.get(0).setFlag(true);
        cityListview.setAdapter(areaAdapter);
        cityListview.setSelection(0);
        requestCooids(areaList.get(0).getId());
        cityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Emptying the store list first means the old area's stores disappear while the
                // new area's stores load.
                cooidList.clear();
                cooidAdapter.updateItems(cooidList);
                // Mark the tapped area as selected and flag every area below it
                for (int i = 0; i < areaList.size(); i++) {
                    // For example, with four areas and position 1, area 1 gets flag, areas 2 and 3
                    // get verFlag, and area 0 gets neither.
                    areaList.get(i).setFlag(false);
                    areaList.get(i).setVerFlag(false);
                    if (position == i) {
                        areaList.get(i).setFlag(true);
                    }
                    if (i > position) {
                        areaList.get(i).setVerFlag(true);
                    }
                }
                areaAdapter.setAreaList(areaList);
                areaAdapter.notifyDataSetChanged();
                requestCooids(areaList.get(position).getId());
                selectedIndex = position;
            }
        });
    }

    /**
     * On success the body is parsed as StoreAreaBean; a missing or empty data list leaves the area
     * list empty and requests no stores. Errors are ignored.
     */
    private void requestAreas() {
        // Cancel a request that is still pending before starting a new one
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {
            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("StaggeredGridLayoutManager", "self_area-content=" + content);
                StoreAreaBean areaBean = JSON.parseObject(content, StoreAreaBean.class);
                if (areaBean.getData() != null && areaBean.getData().size() > 0) {
                    areaList = areaBean.getData();
                    showAreaList(areaList);
                }
            }

        });
        httpCall = httpCaller.get(ApiUrls.STORE_URL, null);
    }

    /**
     * The area id goes both into the URL and into the pid parameter. When the reply has no stores,
     * cooidList is left as it was (empty after an area tap) and the adapter is refreshed with it.
     */
    private void requestCooids(String areaId) {
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", areaId);
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {
            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("StaggeredGridLayoutManager", "self_address-content=" + content);
                CooidListBean cooidBean = JSON.parseObject(content, CooidListBean.class);
                if (cooidBean.getData() != null && cooidBean.getData().size() > 0) {
                    cooidList = cooidBean.getData();
                    // Every store starts collapsed.
                    for (int i = 0; i < cooidList.size(); i++) {
                        cooidList.get(i).setShow(false);
                    }
                }
                cooidAdapter.updateItems(cooidList);
            }

        });
        httpCall = httpCaller.get(ApiUrls.COO_URL + areaId + "?from=android", params);
    }

    /**
     * The lists and the store adapter must exist before requestAreas, whose callbacks write into
     * them. Only the three known fromPage values get a tap listener; for any other value, taps on
     * stores do nothing.
     */
    private void initLists() {
        areaList = new ArrayList<StoreAreaBean.AreaInfo>();
        cooidList = new ArrayList<CooidInfo>();
        cooidAdapter = new CooidInfoAdapter(getActivity(), R.layout.shop_address_list_item, cooidList);
        listContent.setAdapter(cooidAdapter);
        // home_shop and activity_shop return the full store details (isSelf true), while home
        // returns only the store name.
        if (fromPage.equals("home_shop") || fromPage.equals("activity_shop")) {
            listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSwitchDialog(cooidList.get(position), true);
                }
            });

        } else if (fromPage.equals("home")) {
            listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSwitchDialog(cooidList.get(position), false);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_address, container, false);
        ButterKnife.bind(this, view);
        layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        initGeocode();
        initLists();
        requestAreas();
        return view;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Stores the province and district joined with no separator, and only when the result, its
     * address and its formatted address are all present; any other code leaves regeocodeAddress
     * unchanged.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the success code of the AMap search service
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                regeocodeAddress = regeocodeResult.getRegeocodeAddress().getProvince()
                        + regeocodeResult.getRegeocodeAddress().getDistrict();
            }
        }
    }

    /**
     * Renders one store row: the name, the address (written to two views), the phone and the
     * hours, with the detail panel shown only for an item whose show flag is set.
     */
    public class CooidInfoAdapter extends SimpleAdapter<CooidInfo> {
        public CooidInfoAdapter(Context context, int layoutId, List<CooidInfo> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        protected void convert(final int position, ViewHolder holder, CooidInfo item) {
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_address, item.getAddress());
            holder.setText(R.id.tv_address_detail, item.getAddress());
            holder.setText(R.id.tv_phone, item.getPhone());
            holder.setText(R.id.tv_open_time, item.getBusiness_hours());
            holder.getView(R.id.llt_detail).setVisibility(View.GONE);
            holder.getView(R.id.lly_full).setVisibility(View.VISIBLE);
            if (item.isShow()) {
                holder.getView(R.id.llt_detail).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.llt_detail).setVisibility(View.GONE);
            }

            // Expand the details of the tapped store only
            holder.getView(R.id.lly_full).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one item ends up expanded: tapping row 2 of five sets show on row 2
                    // and clears it on the others, and tapping a row that is already expanded
                    // keeps it open.
                    for (int i = 0; i < cooidList.size(); i++) {
                        if (position == i) {
                            cooidList.get(i).setShow(true);
                        } else {
                            cooidList.get(i).setShow(false);
                        }
                    }
                    // Refreshing through the adapter rebinds every row, so the changed flags take
                    // effect.
                    cooidAdapter.updateItems(cooidList);
                }
            });

        }
    }
}
