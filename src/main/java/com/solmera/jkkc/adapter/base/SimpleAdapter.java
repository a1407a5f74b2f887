/*
 * Fixes ViewHolderAdapter's holder type to ViewHolder, so subclasses only implement convert.
 * Holders are created or recycled through ViewHolder.get.
 */
package com.solmera.jkkc.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SimpleAdapter<T> extends ViewHolderAdapter<T, ViewHolder> {

    public SimpleAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    @Override
    protected ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public void updateItems(List<T> items) {
        // Replaces the adapter's copy of the list. items must not be null, since setItems passes
        // it to addAll.
        setItems(items);
        notifyDataSetChanged();
    }
}
