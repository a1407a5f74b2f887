/*
 * Shows the account security screen. It binds the layout, sets the title and displays the stored
 * mobile number with its fourth to seventh characters masked. Two rows open the phone-change and
 * password screens. The masked number is written again on every resume, so a number changed on
 * another screen shows when the user comes back.
 */
package com.solmera.jkkc.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.login.FindUpdatePwdActivity;
import com.solmera.jkkc.util.SharedPrefs;

public class AcountSafeActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.btn_header_right)
    TextView btnHeaderRight;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.rly_updata_phone)
    RelativeLayout rlyUpdataPhone;
    @BindView(R.id.rly_updata_pwd)
    RelativeLayout rlyUpdataPwd;

    private void initData() {
        setHeaderTitle("账户安全");
        if(!TextUtils.isEmpty(SharedPrefs.getMobile(this))){
            StringBuilder mobile = new StringBuilder(SharedPrefs.getMobile(this));
            // replace(3, 7) swaps the characters at indexes 3 to 6 for four stars, so 12345678901
            // becomes 123****8901.
            mobile.replace(3,7,"****");
            tvOldPhone.setText(mobile.toString());
        }

    }

    @OnClick({R.id.rly_updata_phone,R.id.rly_updata_pwd,R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_updata_phone:
                startActivity(new Intent(this, UpdatePhoneActivity.class));
                break;

            case R.id.rly_updata_pwd:
                Intent intent=new Intent(this, FindUpdatePwdActivity.class);
                intent.putExtra("PAGE_FROM","modify");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        // Binding must follow setContentView and come before initData, which writes to tvOldPhone.
        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, so the number is masked twice on
        // launch; both copies of this masking must change together.
        if(!TextUtils.isEmpty(SharedPrefs.getMobile(this))){
            StringBuilder mobile = new StringBuilder(SharedPrefs.getMobile(this));
            mobile.replace(3,7,"****");
            tvOldPhone.setText(mobile.toString());
        }
    }
}
