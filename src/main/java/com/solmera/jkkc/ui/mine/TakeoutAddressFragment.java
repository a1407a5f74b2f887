/*
 * Lists the user's saved delivery addresses and lets them add, edit or switch the current one.
 * Opening the view loads the list from the server into one shared list that the inner adapter
 * renders. Tapping a row's info area opens a confirm dialog, but only when the page was opened
 * from somewhere other than "mine_page". Confirming runs two requests in a fixed order:
 * setDefaultAddress marks the address as the default, then selectAddress looks up an id for its
 * coordinate, saves the address to SharedPrefs and either finishes the host activity with a result
 * or reloads the list. All three request methods share httpCall, so starting one cancels whichever
 * is still pending.
 */
package com.solmera.jkkc.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.TokenIdRequest;
import com.solmera.jkkc.model.ReceiptBean;
import com.solmera.jkkc.model.ReceiptInfo;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.base.BaseFragment;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeoutAddressFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Backing rows for the list; on a successful load it is replaced by the server's list, and the
     * adapter is handed the new reference.
     */
    private List<ReceiptInfo> addressList;

    private AddressAdapter adapter;

    /**
     * Pending request from whichever of the three request methods ran last; each method cancels it
     * before starting its own.
     */
    private okhttp3.Call httpCall;

    @BindView(R.id.address_listview)
    ListView addressListview;

    @BindView(R.id.lly_no_data)
    LinearLayout noDataView;

    @BindView(R.id.lly_add_address)
    LinearLayout llyAddAddress;

    /**
     * One fragment shared across calls: once created, newInstance returns this same object every
     * time.
     */
    private static TakeoutAddressFragment instance = null;

    /**
     * Caller page key, static, so each newInstance call overwrites it for the shared instance; the
     * adapter keeps its own copy taken when initView ran.
     */
    private static String fromPage = "";

    private Dialog switchDialog;

    /**
     * A null pageFrom is stored as "", which the choose and switch checks treat the same as no
     * source page.
     */
    public static TakeoutAddressFragment newInstance(String pageFrom) {
        fromPage = pageFrom == null ? "" : pageFrom;

        if (instance == null) {
            instance = new TakeoutAddressFragment();
        }

        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_takeout_address, container, false);
        ButterKnife.bind(this, view);

        // initView must run before loadAddressList, because the load callback writes into
        // addressList and adapter.
        initView();
        loadAddressList();
        return view;
    }

    private void initView() {
        addressList = new ArrayList<>();

        // The adapter gets the same list object as the field, so clearing one in loadAddressList
        // also clears what the adapter shows.
        adapter = new AddressAdapter(getActivity(), addressList, fromPage);
        addressListview.setAdapter(adapter);
        addressListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        llyAddAddress.setOnClickListener(this);

        adapter.setListener(new ReceiptInfoCallback() {
            @Override
            public void onEditReceipt(ReceiptInfo receiptInfo) {
                Intent intent = new Intent(getActivity(), OutAddressEditActivity.class);
                // Opens the editor in update mode with the address's current values; request code
                // 2321 is shared with the add flow and triggers a reload in onActivityResult.
                intent.putExtra("PAGE_FROM", "update");
                intent.putExtra("ADDRESS_ID", receiptInfo.getId());
                intent.putExtra("NAME_DATA", receiptInfo.getAccept_name());
                intent.putExtra("PHONE_DATA", receiptInfo.getMobile());
                intent.putExtra("ADDRES_DATA", receiptInfo.getAddress());
                intent.putExtra("DETAIL_ADDRESS", receiptInfo.getDoorplate());
                // The coordinate is a "longitude,latitude" text; for example "116.40,39.90" gives
                // LONGITUDE "116.40" and LATITUDE "39.90". Text with no comma splits into one
                // part, so both extras are left out.
                String[] longAndlat = receiptInfo.getCoordinate().split(",");

                if (longAndlat.length > 1) {
                    intent.putExtra("LONGITUDE", longAndlat[0]); //经度
                    intent.putExtra("LATITUDE", longAndlat[1]); //纬度
                }
                startActivityForResult(intent, 2321);
            }

            @Override
            public void onChooseReceipt(ReceiptInfo receiptInfo) {
                if (!TextUtils.isEmpty(fromPage)) {
                    if (!fromPage.equals("mine_page")) {
                        // Passes address plus doorplate joined into a single string, and this
                        // combined text is what later gets saved and returned to callers.
                        showSwitchDialog(receiptInfo.getId(), receiptInfo.getAddress() + receiptInfo.getDoorplate(), receiptInfo.getMobile(), receiptInfo.getAccept_name(), receiptInfo.getCoordinate());
                    }
                }
            }
        });

        addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 显示确认切换收货地址的对话框
     */
    private void showSwitchDialog(String addressId, String address,
                                  String mobile, String name, String coordinate) {
        // Reuses the delete dialog layout and relabels its confirm button and title for switching;
        // either button, a back press or a tap outside closes it.
        switchDialog = new Dialog(getActivity(), R.style.Dialog);
        switchDialog.setContentView(R.layout.dialog_delete);
        switchDialog.setCanceledOnTouchOutside(true);
        switchDialog.setCancelable(true);

        Button btnCancel = (Button) switchDialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) switchDialog.findViewById(R.id.btn_delete);
        btnConfirm.setText("确定");
        TextView tvTitle = (TextView) switchDialog.findViewById(R.id.tv_title);
        tvTitle.setText("您确认切换收货地址吗？");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before starting the request so the dialog cannot be confirmed twice
                // for the same tap.
                switchDialog.dismiss();

                setDefaultAddress(addressId, address, mobile, name, coordinate);

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchDialog.dismiss();
            }
        });

        switchDialog.show();
    }


    /**
     * Marks the address as the default by sending a DELETE to the receipt URL plus id plus
     * "/default?from=android"; for id "15" the path ends "15/default?from=android". The body comes
     * from TokenIdRequest built from the stored token and the id. On error nothing happens; on
     * success it chains into selectAddress.
     */
    private void setDefaultAddress(final String addressId, final String address, final String mobile, final String name, final String coordinate) {
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }

        TokenIdRequest defaultRequest = new TokenIdRequest(SharedPrefs.getToken(getActivity()), addressId);

        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean status) {

            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("TakeoutAddressFragment", "set_address-content=" + content);
                showToast("切换成功");
                // selectAddress takes its arguments in a different order (coordinate first, id
                // last), so they are reordered here.
                selectAddress(coordinate, address, mobile, name, addressId);
            }
        });
        httpCall = httpCaller.delete(ApiUrls.RECEIPT_DETAIL_URL + addressId + "/default?from=android", defaultRequest.build());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the editor (request code 2321, used for both add and edit) reloads
        // the list; a cancel leaves it unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2321:
                    loadAddressList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the address list with the stored token as a query parameter. On success it clears
     * the current list, then replaces it with the server's list only when that list is non-null
     * and non-empty. Otherwise the cleared list stays and the empty view is shown. On error the
     * list and views are left as they were.
     */
    public void loadAddressList() {
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPrefs.getToken(getActivity()));

        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean status) {

            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("TakeoutAddressFragment", "addess_list-content=" + content);
                addressList.clear();

                ReceiptBean addressBean = JSON.parseObject(content, ReceiptBean.class);

                if (addressBean.getData() != null) {
                    if (addressBean.getData().size() > 0) {
                        addressList = addressBean.getData();
                    }
                }
                // The adapter holds its own reference, so it must be given the new list before
                // notifyDataSetChanged or it would still draw the old, cleared one.
                adapter.setAddresses(addressList);

                adapter.notifyDataSetChanged();

                // Exactly one of the empty view and the list is visible, depending on whether any
                // address is left.
                if (addressList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    addressListview.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    addressListview.setVisibility(View.GONE);
                }
            }
        });
        httpCall = httpCaller.get(ApiUrls.RECEIPT_URL, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_add_address:
                // Add mode passes only PAGE_FROM; the shared request code 2321 makes a saved
                // address reload the list.
                Intent intent = new Intent(getActivity(), OutAddressEditActivity.class);
                intent.putExtra("PAGE_FROM", "add");
                startActivityForResult(intent, 2321);
                break;
        }
    }

    /**
     * Renders one row per ReceiptInfo. Tapping the info area goes to onChooseReceipt, and tapping
     * the update area goes to onEditReceipt.
     */
    public class AddressAdapter extends BaseAdapter {
        private Context context;
        private List<ReceiptInfo> addresses;
        private ReceiptInfoCallback listener;
        /**
         * Copied from the fragment's static fromPage when the adapter is built; it decides if the
         * choose icon shows.
         */
        private String fromPage = "";

        public AddressAdapter(Context context, List<ReceiptInfo> addresses, String fromPage) {
            this.addresses = addresses;
            this.fromPage = fromPage;
            this.context = context;
        }

        public void setListener(ReceiptInfoCallback listener) {
            this.listener = listener;
        }

        public void setAddresses(List<ReceiptInfo> addresses) {
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not follow an address after a reload.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Rows are recycled through AddressViewHolder: a new view is inflated and its children
            // looked up once, and later calls read them back from the tag.
            final ReceiptInfo info = addresses.get(position);
            AddressViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(context);

            if (view == null) {
                holder = new AddressViewHolder();
                view = inflater.inflate(R.layout.address_out_list_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                holder.phoneView = (TextView) view.findViewById(R.id.tv_phone);
                holder.detailView = (TextView) view.findViewById(R.id.tv_detail);
                holder.infoLayout = (RelativeLayout) view.findViewById(R.id.lly_address_info);
                holder.updateLayout = (LinearLayout) view.findViewById(R.id.lly_update);
                holder.chooseIcon = (ImageView) view.findViewById(R.id.iamge_choose);
                view.setTag(holder);
            } else {
                holder = (AddressViewHolder) view.getTag();
            }

            holder.nameView.setText(info.getAccept_name());
            holder.phoneView.setText(info.getMobile());
            holder.detailView.setText(info.getAddress() + info.getDoorplate());


            // A default address (is_default == 1) gets an orange tint on the icon. Other addresses
            // have any tint cleared and the unselected image set as the background.
            if (info.getIs_default() == 1) {
                holder.chooseIcon.setColorFilter(getResources().getColor(R.color.orange_text));
            } else {
                holder.chooseIcon.clearColorFilter();
                holder.chooseIcon.setBackgroundResource(R.mipmap.icon_select_false);
            }

            // Listeners are set again on every bind so they capture this position's info; a
            // recycled row then reports the address it currently shows, not the one it was first
            // built for.
            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onChooseReceipt(info);
                    }
                }
            });

            holder.updateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEditReceipt(info);
                    }
                }
            });

            // The choose icon shows under the same condition that allows switching in
            // onChooseReceipt.
            if (!TextUtils.isEmpty(fromPage) && !fromPage.equals("mine_page")) {
                holder.chooseIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIcon.setVisibility(View.GONE);
            }
            return view;
        }

        class AddressViewHolder {
            TextView nameView;
            TextView phoneView;
            TextView detailView;
            RelativeLayout infoLayout;
            LinearLayout updateLayout;
            ImageView chooseIcon;
        }
    }

    /**
     * Asks the server for an id for the coordinate, then stores it and the address locally. The
     * data field is read as text, and an empty value or the text "null" is skipped with no save
     * and no navigation. A missing data key or invalid JSON throws JSONException, which is only
     * printed.
     */
    private void selectAddress(final String coordinates, final String address, final String mobile, final String name, final String addressId) {
        if (this.httpCall != null && !this.httpCall.isCanceled()) {
            this.httpCall.cancel();
        }

        Map<String, String> params = new HashMap<>();
        params.put("coordinate", coordinates);

        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean status) {
            }

            @Override
            public void onSuccess(String content) {
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject object = new JSONObject(content);

                        if (!TextUtils.isEmpty(object.getString("data")) && !object.getString("data").equals("null")) {

                            String cooId = object.getString("data");
                            SharedPrefs.saveCooIdOnly(getActivity(), cooId);
                            // Saves the chosen address as current; the "0" and "false" flags match
                            // the type "0" and self "false" extras sent back below.
                            SharedPrefs.saveAddress(getActivity(), "0", cooId, name, mobile, address, "false", addressId);

                            // home_shop and activity_shop get back the full contact details, and
                            // home gets only the address text and type "0". Both finish the host
                            // activity. Any other page key just reloads the list so the new
                            // default marker shows.
                            if (fromPage.equals("home_shop") || fromPage.equals("activity_shop")) {
                                Intent intent = new Intent();
                                intent.putExtra("self", "false");
                                intent.putExtra("address", address);
                                intent.putExtra("phone", mobile);
                                intent.putExtra("name", name);
                                intent.putExtra("address_id", addressId);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();

                            } else if (fromPage.equals("home")) {
                                Intent homeIntent = new Intent();
                                homeIntent.putExtra("locationText", address);
                                homeIntent.putExtra("type", "0");
                                getActivity().setResult(Activity.RESULT_OK, homeIntent);
                                getActivity().finish();
                            } else {
                                loadAddressList();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.httpCall = httpCaller.get(ApiUrls.COOPERATION_ID_URL, params);

    }
}
