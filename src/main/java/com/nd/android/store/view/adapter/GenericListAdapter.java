/*
 * Base for list adapters that keeps a context and its own copy of the items; count, item and id
 * come from that list, and subclasses supply getView.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有上下文和数据列表，子类只需实现 getView。
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final List<T> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public GenericListAdapter(Context context, List source) {
        this.context = context;
        if (source != null) {
            items.addAll(source);
        }
    }

    /** Replaces the data and redraws the list. */
    public void setItems(List<T> list) {
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Empties the list and redraws it. */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move.
        return position;
    }
}
