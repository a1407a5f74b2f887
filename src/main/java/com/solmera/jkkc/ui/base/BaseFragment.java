/*
 * Base fragment that gives subclasses a short toast helper shown through the hosting activity.
 */
package com.solmera.jkkc.ui.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
