/*
 * Shows the about screen. It inflates the layout, binds its views, sets the header title and
 * writes the app's version name into the version text. The back icon closes the screen.
 */
package com.solmera.jkkc.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.base.BaseActivity;
import com.solmera.jkkc.ui.viewwidget.PressImageView;
import com.solmera.jkkc.util.AppUtils;

/**
 * 关于我们: 显示当前版本
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    PressImageView ivBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding has to follow setContentView, because it looks up the annotated views in the
        // layout that was just inflated, and tvVersion stays null until it runs.
        ButterKnife.bind(this);
        setHeaderTitle("关于我们");
        tvVersion.setText(AppUtils.getVersionName(this));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * The binder calls this after onClick(View) on the same back tap, which has already finished
     * the screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
    }
}
