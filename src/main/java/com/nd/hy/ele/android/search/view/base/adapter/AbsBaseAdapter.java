/*
 * Base list adapter keeping its items in mData; positions index straight into that list.
 */
package com.nd.hy.ele.android.search.view.base.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses make the row views.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    protected List<T> mData;

    public AbsBaseAdapter(List<T> data) {
        // Null becomes an empty list, so getCount returns 0 instead of failing; a given list is
        // kept, not copied.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public void setData(List<T> data) {
        // Does not call notifyDataSetChanged; the caller must do that.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
