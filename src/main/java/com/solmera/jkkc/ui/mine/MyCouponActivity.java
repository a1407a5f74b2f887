/*
 * Lists the user's coupons. When the screen is opened with PAGE_FROM set to "order", it also lets
 * the user pick a coupon and returns the choice to the caller. onCreate binds views, reads the
 * intent in initData and builds the adapter in initViews. loadCoupons then fetches either the
 * valid coupons for the order price or all coupons and hands them to CouponAdapter. Picking a row
 * returns coupon_id, and the choose-nothing view returns an empty coupon_name; both set RESULT_OK
 * and finish.
 */
package com.solmera.jkkc.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.CouponBean;
import com.solmera.jkkc.model.CouponInfo;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    @BindView(R.id.tv_choose_nothing)
    TextView tvChooseNothing;
    @BindView(R.id.view_line)
    View line;
    @BindView(R.id.coupon_listview)
    ListView couponListView;
    private CouponAdapter couponAdapter;
    /**
     * Shared by the adapter and the item-click listener; it is replaced by the server's list only
     * when that list is non-empty.
     */
    private List<CouponInfo> couponList;
    private Call request;
    /**
     * Null when the PAGE_FROM extra is absent, so every check calls isEmpty before equals.
     */
    private String pageFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        // Runs before initViews because the adapter needs couponList and pageFrom decides whether
        // rows are clickable.
        initData();
        initViews();
        loadCoupons();
    }

    private void initData() {
        couponList = new ArrayList<>();

        pageFrom = getIntent().getStringExtra("PAGE_FROM");
    }


    private void initViews() {
        setHeaderTitle("优惠券");
        couponAdapter = new CouponAdapter(this, R.layout.coupon_list_item, couponList);
        couponListView.setAdapter(couponAdapter);
        if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals("order")) {
            // Rows are clickable only in order mode; elsewhere tapping a coupon does nothing.
            couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent data = new Intent();
                    // The position indexes couponList, which stays the same list last passed to
                    // updateItems, so row and coupon match.
                    data.putExtra("coupon_id", couponList.get(position).getId());
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }


    private void loadCoupons() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SharedPrefs.getToken(MyCouponActivity.this));
        if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals("order")) {
            // In order mode, the PRICE extra is sent unchanged as goods_price so the valid-coupons
            // endpoint can filter by it.
            params.put("goods_price", getIntent().getStringExtra("PRICE"));
        }

        HttpCaller httpCaller = new HttpCaller(MyCouponActivity.this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.logError("MyCouponActivity", "coupon-content=" + response);
                CouponBean couponBean = JSON.parseObject(response, CouponBean.class);
                // A null or empty data list keeps the previous couponList. On the first load that
                // is the empty list from initData, which leads to the no-data view.
                if (couponBean.getData() != null && couponBean.getData().size() > 0) {
                    couponList = couponBean.getData();
                }
                if (couponList != null && couponList.size() > 0) {
                    couponListView.setVisibility(View.VISIBLE);
                    llyNoData.setVisibility(View.GONE);
                    // The choose-nothing option and its divider appear only in order mode when
                    // there is at least one coupon.
                    if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals("order")) {
                        tvChooseNothing.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    }
                } else {
                    couponListView.setVisibility(View.GONE);
                    llyNoData.setVisibility(View.VISIBLE);
                }

                // Always pushes the current list to the adapter, even when it is empty.
                couponAdapter.updateItems(couponList);
            }

            @Override
            public void onError(StatusBean statusBean) {
                Logger.logError("MyCouponActivity", "coupon-content=" + statusBean.getMsg());
                couponListView.setVisibility(View.GONE);
                llyNoData.setVisibility(View.VISIBLE);
            }
        });
        // Order mode queries COUPONS_VALID_URL; every other entry point queries COUPONS_URL.
        if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals("order")) {
            request = httpCaller.get(ApiUrls.COUPONS_VALID_URL, params);
        } else {
            request = httpCaller.get(ApiUrls.COUPONS_URL, params);
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_choose_nothing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choose_nothing:
                Intent data = new Intent();
                // Returns an empty coupon_name and no coupon_id, unlike the row click.
                data.putExtra("coupon_name", "");
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Renders one CouponInfo per row: name, amount with a yuan sign, description, and the validity
     * range as start—end.
     */
    public class CouponAdapter extends SimpleAdapter<CouponInfo> {

        public CouponAdapter(Context context, int layoutResId, List<CouponInfo> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        protected void convert(int position, ViewHolder holder, CouponInfo item) {
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_money, "¥ " + item.getAward_value());
            holder.setText(R.id.tv_desc, item.getDescribe());
            // Forces software rendering for this row's view_line.
            holder.getView(R.id.view_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.setText(R.id.tv_endtime, "有效日期：" + item.getStart_time_str() + "—" + item.getEnd_time_str());

            // Status 3 shows grey text with the mark_guoqi_corner mark, status 2 shows grey text
            // with mark_used_corner, and any other status shows orange text with the mark hidden.
            // Every branch sets both colors and the mark's visibility, so a row view reused for
            // another coupon never keeps the previous styling.
            if (item.getStatus() == 3) {
                ((TextView) holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.ct6_a2a2a2));
                ((TextView) holder.getView(R.id.tv_money)).setTextColor(getResources().getColor(R.color.ct6_a2a2a2));
                holder.getView(R.id.image_mark).setVisibility(View.VISIBLE);
                holder.getView(R.id.image_mark).setBackgroundResource(R.mipmap.mark_guoqi_corner);
            } else if (item.getStatus() == 2) {
                ((TextView) holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.ct6_a2a2a2));
                ((TextView) holder.getView(R.id.tv_money)).setTextColor(getResources().getColor(R.color.ct6_a2a2a2));
                holder.getView(R.id.image_mark).setVisibility(View.VISIBLE);
                holder.getView(R.id.image_mark).setBackgroundResource(R.mipmap.mark_used_corner);
            } else {
                ((TextView) holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.orange_text));
                ((TextView) holder.getView(R.id.tv_money)).setTextColor(getResources().getColor(R.color.orange_text));
                holder.getView(R.id.image_mark).setVisibility(View.GONE);
            }

        }
    }
}
