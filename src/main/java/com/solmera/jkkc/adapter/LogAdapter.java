/*
 * Shows each LogBean as a row, with addtime in tv_time and action in tv_desc. Recycling and the
 * item list are handled by SimpleAdapter and ViewHolderAdapter.
 */
package com.solmera.jkkc.adapter;

import android.content.Context;

import com.solmera.jkkc.R;
import com.solmera.jkkc.adapter.base.SimpleAdapter;
import com.solmera.jkkc.adapter.base.ViewHolder;
import com.solmera.jkkc.model.LogBean;

import java.util.List;

public class LogAdapter extends SimpleAdapter<LogBean> {

    public LogAdapter(Context context, int layoutId, List<LogBean> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(int position, ViewHolder viewHolder, LogBean logBean) {
        viewHolder.setText(R.id.tv_time, logBean.getAddtime());
        viewHolder.setText(R.id.tv_desc, logBean.getAction());

    }
}
