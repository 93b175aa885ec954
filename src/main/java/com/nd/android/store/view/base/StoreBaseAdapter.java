/*
 * Base RecyclerView adapter that holds a list of items and reports its size to the load-more
 * parent through getRealItemCount, with a single view type. Subclasses add footer pages through
 * addDataToFooter. mData can be null until setData or getData runs, and again after onDestroy, so
 * every reader checks it first.
 */
package com.nd.android.store.view.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public abstract class StoreBaseAdapter<T,R extends RecyclerView.ViewHolder> extends LoadMoreRecycleViewAdapter{

    protected LayoutInflater mInflater;

    protected List<T> mData;

    public Context mContext;

    public int getCount() {
        if ( mData != null ) {
            return mData.size();
        }
        return 0;
    }

    public T getItem(int position) {
        // Only null, empty and negative positions return null; callers must still pass a position
        // below getCount, or List.get throws.
        if( mData != null && mData.size() > 0  && position>=0){
            return mData.get(position);
        }
        return null;
    }


    @Override
    public long getItemId(int position) {
        if ( mData != null ) {
            return position;
        }
        return 0;
    }

    /**
     * Copies the given list, so later changes to the argument do not reach the adapter; null
     * becomes an empty list.
     */
    public void setData( List<T> datas ) {
        if( datas == null ){
            this.mData = new ArrayList<>();
        }else{
            this.mData = new ArrayList<>(datas);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits through it change the shown rows without
     * notifying the adapter.
     */
    public List<T> getData(){
        if ( mData == null ) {
            mData = new ArrayList<T>();
        }

        return mData;
    }

    public void clear() {
        if ( mData != null && !mData.isEmpty() ) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Only a non-empty list is cleared and dropped; an empty list stays in place, and no
        // change notification is sent.
        if ( mData != null && !mData.isEmpty() ) {
            mData.clear();
            mData = null;
        }
    }

    /**
     * 用于显示底部
     * @param datas -
     */
    public abstract void addDataToFooter(List<T> datas);

    public StoreBaseAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRealItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRealItemCount() {
        return getCount();
    }
}
