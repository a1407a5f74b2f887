/*
 * Lets the user create a new receiving address, or edit or delete an existing one, depending on
 * the PAGE_FROM extra ("add" or "update"). onCreate binds the views, reads the extras into fields
 * and fills the form. Tapping the address text opens AddressMapActivity, whose result supplies the
 * address text and the coordinates. Saving runs checkInput, which copies the trimmed form values
 * into the same fields, and then saveAddress sends them; deleting goes through a confirmation
 * dialog first. Both requests share httpCall, and a successful one sets RESULT_OK and closes the
 * screen.
 */
package com.solmera.jkkc.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.api.request.AddressRequest;
import com.solmera.jkkc.api.request.TokenIdRequest;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import okhttp3.Call;

public class OutAddressEditActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * Built anew by each showDeleteDialog call; the field lets the dialog's button listeners
     * dismiss it.
     */
    private Dialog deleteDialog;
    /**
     * Decides the title, the prefill and which request saveAddress sends; it is compared with
     * "add" and "update", and any other value matches neither branch, so the form stays blank and
     * saving sends nothing.
     */
    private String pageFrom = "";
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * These hold the intent values at first and the trimmed form values once checkInput has run;
     * saveAddress reads these fields, not the views.
     */
    private String name;
    private String phone;
    private String address;
    private String detailAddress;
    /**
     * Identifies the address on the server: both deleteAddress and the update branch of
     * saveAddress append it to the detail URL.
     */
    private String addressId;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * The one outstanding request of this screen; each new request cancels it first, so an earlier
     * request is abandoned when another starts.
     */
    private Call httpCall;

    /**
     * Coordinates sent with the address; they start as the LONGITUDE and LATITUDE extras and are
     * replaced when the map picker returns.
     */
    private String longitude;
    private String latitude;

    /**
     * Runs before initViews, which needs pageFrom and the prefill values set here.
     */
    private void readIntentExtras() {
        pageFrom = getIntent().getStringExtra("PAGE_FROM");

        name = getIntent().getStringExtra("NAME_DATA");
        phone = getIntent().getStringExtra("PHONE_DATA");
        address = getIntent().getStringExtra("ADDRES_DATA");
        detailAddress = getIntent().getStringExtra("DETAIL_ADDRESS");
        addressId = getIntent().getStringExtra("ADDRESS_ID");

        longitude = getIntent().getStringExtra("LONGITUDE");
        latitude = getIntent().getStringExtra("LATITUDE");
    }

    private void initViews() {
        // In "add" mode the form stays empty and the delete button keeps its layout visibility;
        // only "update" prefills the fields and shows the delete button.
        if (pageFrom.equals("add")) {
            setHeaderTitle("新增收货地址");
        } else if (pageFrom.equals("update")) {
            setHeaderTitle("编辑收货地址");
            etName.setText(name);
            // Puts the cursor after the prefilled name, so typing appends; a 3-character name, for
            // example, gets selection index 3.
            Editable editName = etName.getText();
            Selection.setSelection(editName, editName.length());
            etPhone.setText(phone);
            tvAddress.setText(address);
            etDetailAddress.setText(detailAddress);
            btnDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the shared delete dialog layout; confirming dismisses the dialog and deletes the
     * address whose id came from the intent.
     */
    private void showDeleteDialog() {
        deleteDialog = new Dialog(OutAddressEditActivity.this, R.style.Dialog);
        deleteDialog.setContentView(R.layout.dialog_delete);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.setCancelable(true);
        Button cancelBtn = (Button) deleteDialog.findViewById(R.id.btn_cancel);
        Button deleteBtn = (Button) deleteDialog.findViewById(R.id.btn_delete);
        TextView tvTitle = (TextView) deleteDialog.findViewById(R.id.tv_title);
        tvTitle.setText("您确定要刪除此地址么？");
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                deleteAddress(addressId);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Sends a token-and-id request to the detail URL of this address; on success it returns
     * RESULT_OK to the caller and closes the screen, while the empty error callback leaves the
     * screen as it is with no message.
     */
    private void deleteAddress(String addressId) {
        // Cancel a request that is still pending before starting a new one
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }
        TokenIdRequest request = new TokenIdRequest(SharedPrefs.getToken(this), addressId);
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {

            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("OutAddressEditActivity", "addess_list-content=" + content);
                showToast("删除成功");
                setResult(RESULT_OK);
                finish();
            }

        });
        httpCall = httpCaller.put(ApiUrls.RECEIPT_DETAIL_URL + addressId + "?from=android", request.build());
    }

    /**
     * Precondition: checkInput has just run, because the request is built from the fields it
     * fills; the coordinates stay null if neither the intent nor the map picker supplied them.
     */
    private void saveAddress() {
        if (httpCall != null && !httpCall.isCanceled()) {
            httpCall.cancel();
        }
        AddressRequest request = new AddressRequest(SharedPrefs.getToken(this), name, phone, address,
                detailAddress, longitude, latitude);
        HttpCaller httpCaller = new HttpCaller(this);
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onError(StatusBean statusBean) {
                // A server message is shown only when it is non-empty; otherwise the failure
                // passes silently.
                if (!TextUtils.isEmpty(statusBean.getMsg())) {
                    showToast(statusBean.getMsg());
                }
            }

            @Override
            public void onSuccess(String content) {
                Logger.logError("OutAddressEditActivity", "addess_list-content=" + content);
                // pageFrom picks the toast: any value other than "add" reports an edit.
                if (pageFrom.equals("add")) {
                    showToast("地址添加成功");
                } else {
                    showToast("地址修改成功");
                }
                setResult(RESULT_OK);
                finish();
            }

        });
        // New addresses go to the collection URL and updates to the URL of this address id; with
        // any other pageFrom no request is sent.
        if (pageFrom.equals("add")) {
            httpCall = httpCaller.post(ApiUrls.RECEIPT_URL, request.build());
        } else if (pageFrom.equals("update")) {
            httpCall = httpCaller.delete(ApiUrls.RECEIPT_DETAIL_URL + addressId + "?from=android",
                    request.build());
        }
    }

    /**
     * Trims the four inputs into the fields and checks them in this order: name, phone, address,
     * house number, showing a toast only for the first empty one. For example, with the name
     * filled and the phone blank it shows the phone message and returns false. Only emptiness is
     * tested.
     */
    private boolean checkInput() {
        boolean passCheck = false;
        name = etName.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        address = tvAddress.getText().toString().trim();
        detailAddress = etDetailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("名字不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空或者格式不正确");
        } else if (TextUtils.isEmpty(address)) {
            showToast("地址不能为空");
        } else if (TextUtils.isEmpty(detailAddress)) {
            showToast("门牌号不能为空");
        } else {
            passCheck = true;
        }
        return passCheck;
    }

    /**
     * Handles only a RESULT_OK answer to request code 33, the code onClick uses to start
     * AddressMapActivity; it replaces the shown address and the coordinates, and the address text
     * reaches the address field on the next checkInput.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 33:
                if (data != null) {
                    String addressData = data.getStringExtra("address");
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    tvAddress.setText(addressData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes taps on the four bound views; saving goes ahead only when checkInput passes.
     */
    @OnClick({R.id.iv_back, R.id.btn_delete, R.id.btn_save, R.id.tv_address})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.btn_save:
                if (checkInput()) {
                    saveAddress();
                }
                break;
            case R.id.tv_address:
                intent = new Intent(this, AddressMapActivity.class);
                startActivityForResult(intent, 33);
                break;
        }
    }

    /**
     * Order matters: the views must be bound before initViews writes to them, and the extras must
     * be read before initViews tests pageFrom.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_addrress_edit);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
    }
}
