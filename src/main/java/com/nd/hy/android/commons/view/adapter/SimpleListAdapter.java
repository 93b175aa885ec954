/*
 * Base BaseAdapter that holds its rows in a List and leaves getView to subclasses. Null data
 * always becomes an empty list, so getCount never sees null. setData swaps the list and refreshes
 * attached views.
 */
package com.nd.hy.android.commons.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 以列表保存数据的 Adapter 父类
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected List<T> mData;

    public SimpleListAdapter(Context context, T[] data) {
        // The array is copied into a new ArrayList, so the data list can be changed without
        // touching the array.
        this(context, data == null ? null : new ArrayList<>(Arrays.asList(data)));
    }

    public SimpleListAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        // Returns the live list. A caller that changes it must call notifyDataSetChanged itself.
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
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
        // The id is the position, so it changes when rows move.
        return position;
    }
}
