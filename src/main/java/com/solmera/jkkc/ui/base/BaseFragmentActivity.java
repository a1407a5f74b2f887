package com.solmera.jkkc.ui.base;

/**
 * 含 Fragment 的页面基类
 */
public class BaseFragmentActivity extends BaseActivity {
}
