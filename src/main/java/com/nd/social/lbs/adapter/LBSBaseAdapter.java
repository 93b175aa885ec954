/*
 * Base list adapter that holds its rows in mData; subclasses build the row views and define
 * appending, while counts and item lookup come from here.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据，可整体替换或在末尾追加
 */
public abstract class LBSBaseAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * Null until data is first set; getCount and getItem treat null as an empty list.
     */
    protected List<T> mData;

    public LBSBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** 替换全部数据 */
    public void setData(List<T> data) {
        // The list is copied, so later edits by the caller do not change the adapter; null clears
        // the data.
        mData = data == null ? null : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** 在末尾追加 */
    public abstract void addDataToFooter(List<T> data);

    public void clear() {
        // With no data this does nothing and sends no change notice.
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when there is no data or the position is out of range.
        return mData == null || position < 0 || position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order and are not stable across data
        // changes.
        return position;
    }
}
