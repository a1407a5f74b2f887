/*
 * Base adapter for lists of T that may end with a loading footer. Items are copied into the
 * adapter's own list, and when hasFooter is true getCount reports one extra position. getView
 * sends item positions through createViewHolder, stores the item as the holder's tag and calls
 * convert, while the footer position gets a FrameLayout holding a ProgressBar. The two view types
 * stop ListView from reusing a footer view for an item row or the reverse.
 */
package com.solmera.jkkc.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持上拉加载的ViewHolder基类
 *
 * @param <T> item bean类
 */
public abstract class ViewHolderAdapter<T, H extends ViewHolder> extends BaseAdapter {
    protected static final String TAG = ViewHolderAdapter.class.getSimpleName();
    protected final Context context;
    protected final int layoutId;
    protected final List<T> items;
    protected boolean hasFooter = false;

    public ViewHolderAdapter(Context context, int layoutId, List<T> items) {
        // The list is copied, so later changes to the caller's list reach the adapter only through
        // setItems. A null argument gives an empty list.
        this.items = null == items ? new ArrayList<T>() : new ArrayList<T>(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract H createViewHolder(int position, View convertView, ViewGroup parent);

    protected abstract void convert(int position, H holder, T item);


    /**
     * Refills the same final list object. A null argument throws at addAll after the old items
     * have already been cleared.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int count = items.size();
        // With 3 items and hasFooter true, count is 4 and position 3 is the footer.
        if (hasFooter) {
            count += 1;
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        // The footer position yields null instead of throwing.
        if (position >= items.size())
            return null;
        else
            return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an item row and 1 is the footer; getViewTypeCount returns 2 to match.
        if (position < items.size())
            return 0;
        else
            return 1;//VIEW_FOOTER
    }

    private View createLoadingView(View convertView, ViewGroup parent) {
        // A recycled type-1 view is already a loading frame, so it is returned unchanged.
        if (convertView == null) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setForegroundGravity(Gravity.CENTER);
            ProgressBar progressBar = new ProgressBar(context);
            frameLayout.addView(progressBar);
            convertView = frameLayout;
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (getItemViewType(position) == 0) {
            H holder = createViewHolder(position, convertView, parent);
            T item = getItem(position);
            // The tag is reset on every bind, so a reused holder names the item it currently
            // shows.
            holder.setTag(item);
            convert(position, holder, item);
            view = holder.getConvertView();
        } else {
            view = createLoadingView(convertView, parent);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 如果当前position处于加载更多时，设定为不可用
     *
     * @param position item位置
     * @return 是否可选择
     */
    @Override
    public boolean isEnabled(int position) {
        // Disabling the footer position keeps it from being clicked or selected.
        return position < items.size();
    }

}
