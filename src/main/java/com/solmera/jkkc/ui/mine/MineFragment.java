/*
 * Shows the user's profile page: phone, coupon count and three order-status badges, plus entries
 * for orders, address, account, coupons, about, version check and logout. onResume calls
 * refreshUserState. When a token is stored, refreshUserState fetches profile data through
 * loadMineInfo and passes it to bindMineData. A 16001 or 16002 response code shows the login
 * button instead. The version row runs checkVersion, which may open showUpdateDialog and then
 * downloadApk. loadMineInfo and checkVersion share the single request field, so starting either
 * one cancels the other's pending call, and onDestroy cancels whichever call started last.
 */
package com.solmera.jkkc.ui.mine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmera.jkkc.R;
import com.solmera.jkkc.api.ApiUrls;
import com.solmera.jkkc.model.MineBean;
import com.solmera.jkkc.model.StatusBean;
import com.solmera.jkkc.model.VersionCheckBean;
import com.solmera.jkkc.ui.MainActivity;
import com.solmera.jkkc.ui.base.BaseFragment;
import com.solmera.jkkc.ui.login.LoginActivity;
import com.solmera.jkkc.util.AppUtils;
import com.solmera.jkkc.util.FileDownloader;
import com.solmera.jkkc.util.Logger;
import com.solmera.jkkc.util.SharedPrefs;
import com.solmera.jkkc.util.net.HttpCaller;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Must be hosted by MainActivity, because bindMineData and onClick both cast getActivity() to it
 * and would throw ClassCastException under any other host.
 */
public class MineFragment extends BaseFragment {
    /**
     * Cached across onCreateView calls so the layout is inflated only once for the fragment
     * instance.
     */
    private View rootView;
    @BindView(R.id.tv_wait_pay_num)
    TextView tvPayNum;
    @BindView(R.id.tv_wait_accept_num)
    TextView tvAcceptNum;
    @BindView(R.id.tv_wait_evaluation_num)
    TextView tvEvaluationNum;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.iv_tx)
    ImageView ivTx;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.frame_wait_pay)
    FrameLayout framePay;
    @BindView(R.id.frame_wait_accept)
    FrameLayout frameAccept;
    @BindView(R.id.frame_wait_evaluation)
    FrameLayout frameEvaluation;
    @BindView(R.id.btn_login_orgin)
    Button btnLoginOrgin;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    @BindView(R.id.tv_version)
    TextView tvCheckVersion;
    private Dialog logoutDialog, updateDialog;

    /**
     * The only HTTP call this fragment tracks; it holds either a profile or a version request,
     * whichever was started most recently.
     */
    private Call request;
    /**
     * The message code the handler below reacts to; a message whose what is 4 shows the
     * download-failed toast.
     */
    private final int downloadFailedWhat = 4;
    public boolean autoRefresh = false;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment, so handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only downloadFailedWhat has an effect; every other message code is ignored.
            switch (msg.what) {
                case downloadFailedWhat:
                    showToast("下载新版本失败");
                    break;
                default:
                    break;
            }
        }
    };


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * An empty public constructor is required because Android recreates fragments reflectively
     * through it; newInstance just delegates here.
     */
    public MineFragment() {
    }

    /**
     * @param mineBean 个人主页返回数据
     * @method bindMineData
     * @description 绑定个人中心界面数据
     */
    private void bindMineData(MineBean mineBean) {
        // The phone number comes from SharedPrefs, not from the response.
        tvUserPhone.setText(SharedPrefs.getMobile(getActivity()));
        // The coupon count is appended in full-width parentheses, so a count of 2 gives a label
        // ending in （2）.
        tvCoupon.setText("优惠券 （" + mineBean.getData().getCoupons() + "）");
        // Each badge shows its count only when it is positive. For example, waitreceipt 3 shows
        // "3", while 0 or a negative value hides the badge with GONE so it takes no layout space.
        if (mineBean.getData().getWaitreceipt() > 0) {
            tvAcceptNum.setText(mineBean.getData().getWaitreceipt() + "");
            tvAcceptNum.setVisibility(View.VISIBLE);
        } else {
            tvAcceptNum.setVisibility(View.GONE);
        }
        if (mineBean.getData().getWaitpay() > 0) {
            tvPayNum.setText(mineBean.getData().getWaitpay() + "");
            tvPayNum.setVisibility(View.VISIBLE);
        } else {
            tvPayNum.setVisibility(View.GONE);
        }
        if (mineBean.getData().getWaitcomment() > 0) {
            tvEvaluationNum.setText(mineBean.getData().getWaitcomment() + "");
            tvEvaluationNum.setVisibility(View.VISIBLE);
        } else {
            tvEvaluationNum.setVisibility(View.GONE);
        }

        // The activity's indicator turns on when any of the three counts is positive. For example,
        // waitpay 0, waitcomment 1 and waitreceipt 0 turn it on, and all zeros turn it off.
        MainActivity activity = (MainActivity) getActivity();
        if (mineBean.getData().getWaitpay() > 0 || mineBean.getData().getWaitcomment() > 0 || mineBean.getData().getWaitreceipt() > 0) {
            activity.setPixVisible(true);
        } else {
            activity.setPixVisible(false);
        }
    }

    /**
     * @param isForced    是否强制更新
     * @param content     更新说明
     * @param downloadUrl 新版本下载地址
     * @method showUpdateDialog
     * @description 版本有更新时，显示版本更新提示界面
     */
    private void showUpdateDialog(boolean isForced, String content, final String downloadUrl) {

        // Every call builds a fresh dialog and stores it in updateDialog, which the button
        // listeners below dismiss.
        updateDialog = new Dialog(getActivity(), R.style.Dialog);
        updateDialog.setContentView(R.layout.dialog_version_updata);
        // A forced update cannot be dismissed with back or an outside touch; an optional one
        // allows both.
        if (isForced) {
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
        } else {
            updateDialog.setCanceledOnTouchOutside(true);
            updateDialog.setCancelable(true);
        }
        Button btnCancel = (Button) updateDialog.findViewById(R.id.btn_cancel);
        Button btnUpdate = (Button) updateDialog.findViewById(R.id.btn_updatenow);
        TextView tvContent = (TextView) updateDialog.findViewById(R.id.tv_content);
        TextView tvNote = (TextView) updateDialog.findViewById(R.id.tv_note);
        Button btnForceUpdate = (Button) updateDialog.findViewById(R.id.btn_force_update);

        LinearLayout lltTwo = (LinearLayout) updateDialog.findViewById(R.id.llt_two);

        // Forced mode shows tv_note and btn_force_update and hides llt_two; optional mode does the
        // reverse, so only one set of buttons is ever visible.
        if (isForced) {
            tvNote.setVisibility(View.VISIBLE);
            btnForceUpdate.setVisibility(View.VISIBLE);
            lltTwo.setVisibility(View.GONE);
        } else {
            tvNote.setVisibility(View.GONE);
            btnForceUpdate.setVisibility(View.GONE);
            lltTwo.setVisibility(View.VISIBLE);
        }
        tvContent.setText(content);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the download starts, so only the progress dialog
                // from downloadApk stays on screen.
                updateDialog.dismiss();
                downloadApk(downloadUrl);
            }
        });

        btnForceUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This listener does not dismiss the dialog, so in forced mode the update prompt
                // stays up while the download starts.
                downloadApk(downloadUrl);
            }
        });
        updateDialog.show();
    }


    /**
     * @description 加载个人中心信息
     */
    private void loadMineInfo(String token) {
        // Cancels any pending profile or version request, because both share this field.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        // The stored token is the only parameter the profile endpoint receives.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.logError("MineFragment", "mine-content=" + response);
                MineBean mineBean = JSON.parseObject(response, MineBean.class);
                // A response code of 16001 or 16002 only reveals the login button and skips
                // binding. Any other code, including an empty one, goes to bindMineData.
                if (!TextUtils.isEmpty(mineBean.getCode()) && (mineBean.getCode().equals("16001") || mineBean.getCode().equals("16002"))) {
                    btnLoginOrgin.setVisibility(View.VISIBLE);
                } else {
                    bindMineData(mineBean);

                }
            }

            @Override
            public void onError(StatusBean statusBean) {
                // The error path handles the same two codes the same way; any other error leaves
                // the page unchanged.
                if (!TextUtils.isEmpty(statusBean.getCode()) && (statusBean.getCode().equals("16001") || statusBean.getCode().equals("16002"))) {
                    btnLoginOrgin.setVisibility(View.VISIBLE);
                }
            }
        });
        // Kept so that a later load, a version check or onDestroy can cancel it.
        request = httpCaller.get(ApiUrls.MY_URL, params);
    }

    /**
     * @method checkVersion
     * @description 检查版本
     */
    private void checkVersion() {
        // Because the field is shared, starting a version check also cancels a profile load still
        // in flight.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        String version = AppUtils.getVersionName(getActivity());
        Logger.logError("MineFragment", "versionCode=" + version);
        Map<String, String> params = new HashMap<String, String>();
        String name = AppUtils.getVersionName(getActivity());
        // The current version name is sent as name for the server to compare.
        params.put("name", name);
        HttpCaller httpCaller = new HttpCaller(getActivity());
        httpCaller.setResultCallback(new HttpCaller.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.logError("MineFragment", "checkVersion=" + response);
                VersionCheckBean versionCheckBean = JSON.parseObject(response, VersionCheckBean.class);
                // Only has_new equal to 1 opens the update dialog; any other value shows the
                // up-to-date toast.
                if (versionCheckBean.getData().getHas_new() == 1) {
                    // The size string is read as bytes and converted to megabytes with two
                    // decimals. For example, "5242880" gives 5242880 / 1048576 = 5.00, shown as
                    // "5.00M". A non-numeric size makes Double.parseDouble throw.
                    String updateText = versionCheckBean.getData().getDescription() + "\n软件大小:" + String.format("%.2f", Double.parseDouble(versionCheckBean.getData().getSize())
                            / (1024 * 1024)) + "M" + "\n更新时间:" + versionCheckBean.getData().getUpdate_time();
                    // is_force equal to 1 selects the non-cancelable forced dialog; every other
                    // value gives the optional one.
                    if (versionCheckBean.getData().getIs_force() == 1) {
                        showUpdateDialog(true, updateText, versionCheckBean.getData().getDownload_url());
                    } else {
                        showUpdateDialog(false, updateText, versionCheckBean.getData().getDownload_url());
                    }
                } else {
                    showToast("当前版本已是最新版本");
                }
            }

            // Version-check failures are silent; nothing on the page changes.
            @Override
            public void onError(StatusBean statusBean) {

            }
        });
        request = httpCaller.get(ApiUrls.VERSION_URL, params);
    }

    /**
     * @method downloadApk
     * @description 下载最新版本apk文件
     */
    private void downloadApk(String downloadUrl) {
        // A horizontal ProgressDialog is shown and handed to FileDownloader.download with the URL;
        // this method keeps no reference to it and never dismisses it.
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        FileDownloader.download(getActivity(), downloadUrl, pd);
    }

    /**
     * @method showLogoutDialog
     * @description 显示退出登陆提示对话框
     */
    private void showLogoutDialog() {
        // Reuses the dialog_delete layout, retitled as a logout question, with its confirm button
        // relabeled.
        logoutDialog = new Dialog(getActivity(), R.style.Dialog);
        logoutDialog.setContentView(R.layout.dialog_delete);
        logoutDialog.setCanceledOnTouchOutside(true);
        logoutDialog.setCancelable(true);
        Button btnCancel = (Button) logoutDialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) logoutDialog.findViewById(R.id.btn_delete);
        TextView tvTitle = (TextView) logoutDialog.findViewById(R.id.tv_title);
        tvTitle.setText("您确定要退出当前账户么？");
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before logging out, so the dialog is gone before the page switches to
                // its logged-out state.
                logoutDialog.dismiss();
                logout();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }

    /**
     * @method logout
     * @description 退出登陆
     */
    private void logout() {
        // Only local account data is cleared; no server call is made.
        SharedPrefs.clearAccount(getActivity());
        // Resets the page to its logged-out look: the logout button and phone are hidden, login is
        // shown, the coupon label loses its count and all three badges are hidden.
        btnLoginOut.setVisibility(View.GONE);
        btnLoginOrgin.setVisibility(View.VISIBLE);
        tvUserPhone.setVisibility(View.GONE);
        showToast("退出成功");
        tvCoupon.setText("优惠券");
        tvAcceptNum.setVisibility(View.GONE);
        tvPayNum.setVisibility(View.GONE);
        tvEvaluationNum.setVisibility(View.GONE);
    }

    /**
     * @method refreshUserState
     * @description 刷新个人中心信息
     */
    public void refreshUserState() {
        // Acts only when a token is stored; with an empty token nothing changes and the views keep
        // their current state. The click gates in onClick check the user id instead of the token.
        if (!TextUtils.isEmpty(SharedPrefs.getToken(getActivity()))) {
            // The load is asynchronous, so the button and phone updates below take effect before
            // the profile data arrives.
            loadMineInfo(SharedPrefs.getToken(getActivity()));
            tvUserPhone.setText(SharedPrefs.getMobile(getActivity()));
            tvUserPhone.setVisibility(View.VISIBLE);
            btnLoginOrgin.setVisibility(View.GONE);
            btnLoginOut.setVisibility(View.VISIBLE);
            tvUserPhone.setText(SharedPrefs.getMobile(getActivity()));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so the layout_ attributes of the layout's root element
            // are not applied.
            rootView = inflater.inflate(R.layout.fragment_mine, null);
        }
        // Binding runs on every onCreateView call, even when rootView is reused, so the bound
        // fields always point into rootView.
        ButterKnife.bind(this, rootView);
        // The version row shows the current version name next to its check-for-update label.
        tvCheckVersion.setText("版本检查更新（当前版本" + AppUtils.getVersionName(getActivity()) + "）");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which also refreshes the page after returning from LoginActivity;
        // onActivityResult adds nothing beyond super.
        refreshUserState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever profile or version call is still pending when the fragment is
        // destroyed.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }

    @OnClick({R.id.tv_version, R.id.tv_address, R.id.btn_login_orgin, R.id.frame_wait_pay, R.id.frame_wait_accept,
            R.id.frame_wait_evaluation, R.id.lly_all_order, R.id.tv_account, R.id.tv_coupon, R.id.tv_about, R.id.btn_login_out})
    public void onClick(View view) {
        MainActivity activity = (MainActivity) getActivity();
        switch (view.getId()) {
            case R.id.tv_version:
                //版本更新
                checkVersion();
                break;
            case R.id.tv_address:
                //常用地址
                if (!TextUtils.isEmpty(SharedPrefs.getUserId(activity))) {
                    Intent intent = new Intent(getActivity(), AddressActivity.class);
                    // Tells AddressActivity it was opened from this page through the FROM_PAGE
                    // extra.
                    intent.putExtra("FROM_PAGE", "mine_page");
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 17);
                }
                break;
            case R.id.btn_login_orgin:
                //登陆
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 17);
                break;
            case R.id.frame_wait_pay:
                //待付款
                if (!TextUtils.isEmpty(SharedPrefs.getUserId(activity))) {
                    // All four order entries call selectTab with 3 and a second argument set by
                    // the entry: all orders 0, pending payment 1, pending acceptance 2 and pending
                    // evaluation 3.
                    activity.selectTab(3, 1, "", SharedPrefs.getToken(getActivity()));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 17);
                }
                break;
            case R.id.frame_wait_accept:
                //待受理
                if (!TextUtils.isEmpty(SharedPrefs.getUserId(activity))) {
                    activity.selectTab(3, 2, "", SharedPrefs.getToken(getActivity()));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 17);
                }
                break;
            case R.id.frame_wait_evaluation:
                //待评价
                if (!TextUtils.isEmpty(SharedPrefs.getUserId(activity))) {
                    activity.selectTab(3, 3, "", SharedPrefs.getToken(getActivity()));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 17);
                }
                break;
            case R.id.lly_all_order:
                //查看全部
                if (!TextUtils.isEmpty(SharedPrefs.getUserId(activity))) {
                    activity.selectTab(3, 0, "", SharedPrefs.getToken(getActivity()));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 17);
                }
                break;
            case R.id.tv_account:
                //账户安全
                if (!TextUtils.isEmpty(SharedPrefs.getUserId(activity))) {
                    startActivity(new Intent(getActivity(), AcountSafeActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 17);
                }
                break;
            case R.id.tv_coupon:
                //优惠券
                if (!TextUtils.isEmpty(SharedPrefs.getUserId(activity))) {
                    startActivity(new Intent(getActivity(), MyCouponActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 17);
                }
                break;
            case R.id.tv_about:
                //关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.btn_login_out:
                //登出
                showLogoutDialog();
                break;
            default:
                break;
        }
    }
}
