/*
 * Caches an item layout and its child views for list adapters. get inflates a new holder when the
 * list offers no row to reuse; otherwise it reads the holder back from the row's tag, which the
 * constructor set. Child views are looked up by id once and kept in a SparseArray, and setText
 * skips ids the layout lacks. The tag field holds the bound item, which ViewHolderAdapter sets on
 * every getView.
 */
package com.solmera.jkkc.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 在 ListView、GridView中如果对每个item布局进行定制，那么这个类能使用代码更加简洁
 *
 */
public class ViewHolder {
    /**
     * A utility method to set a tag to the ViewHolder.
     *
     * @param tag any object that should be set
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The tag of this ViewHolder.
     */
    Object tag;


    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        // A null convertView means there is no row to reuse. Otherwise the row must carry a
        // ViewHolder in its tag, which only holds for views inflated here.
        if (convertView == null)
            return new ViewHolder(context, parent, layoutId, position);

        ViewHolder existingHelper = (ViewHolder) convertView.getTag();
        // The reused holder is moved to the new position. Its cached child views stay valid
        // because the row itself is reused unchanged.
        existingHelper.position = position;
        return existingHelper;
    }

    /**
     * 所有填充的view，用SparseArray比用HashMap更省
     */
    private final SparseArray<View> views;

    private View itemView;
    private int position;
    private final Context context;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        // attachToRoot false applies the parent's layout params without adding the view, since the
        // ListView adds the returned row itself.
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);

    }

    /**
     * 通过viewId获取控件
     */
    private <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, and SparseArray.get returns null for it again, so
            // every later call repeats findViewById for that id.
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 获取convertView
     *
     * @return 当前item view
     */
    public View getConvertView() {
        return itemView;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * 设置文字
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }


}
