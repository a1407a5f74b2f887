/*
 * Base activity that puts a hidden progress bar over the content once a layout is set. It also
 * gives subclasses helpers that set the header text, show a short toast and start an activity with
 * a fade.
 */
package com.solmera.jkkc.ui.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solmera.jkkc.R;

/**
 * 页面基类: 标题栏文字, 提示, 加载进度
 */
public class BaseActivity extends FragmentActivity {

    /** 加载中显示的进度条, 盖在页面内容之上, 默认隐藏 */
    protected View progressView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after each setContentView, and the null check adds the bar only on
        // the first call. The bar is added last to android.R.id.content, so it draws above the
        // page, centred by Gravity.CENTER.
        if (progressView == null) {
            progressView = new ProgressBar(this);
            progressView.setVisibility(View.GONE);
            ((ViewGroup) findViewById(android.R.id.content)).addView(progressView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * The current layout must hold a TextView with id tv_header_title, or this throws.
     */
    public void setHeaderTitle(String title) {
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // Called right after startActivity so that the fade replaces the default transition for
        // this start.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
