/*
 * Wraps either an AbsBaseAdapter or a RecyclerView.Adapter behind one getView/getCount pair, so
 * callers can build item views without knowing the adapter kind. The constructor chosen sets
 * exactly one adapter field and the matching type flag. Each method then branches on that flag and
 * reads only that field.
 */
package com.nd.hy.ele.android.search.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.ele.android.search.view.base.adapter.AbsBaseAdapter;

public class SimpleListViewAdapterFactory implements View.OnClickListener {
    private static final int BASE_ADAPTER_TYPE = 0;
    private static final int RECYCLE_VIEW_TYPE = 1;
    private AbsBaseAdapter mBaseAdapter;
    private RecyclerView.Adapter mRecycleAdapter;
    /**
     * Either BASE_ADAPTER_TYPE or RECYCLE_VIEW_TYPE. It is fixed by the constructor and decides
     * which adapter field is read.
     */
    private int type;

    public SimpleListViewAdapterFactory(AbsBaseAdapter adapter) {
        mBaseAdapter = adapter;
        type = BASE_ADAPTER_TYPE;
    }

    public SimpleListViewAdapterFactory(RecyclerView.Adapter adapter) {
        mRecycleAdapter = adapter;
        type = RECYCLE_VIEW_TYPE;
    }

    /**
     * Builds the item view at the given position from the wrapped adapter.
     */
    public View getView(ViewGroup viewGroup, int pos) throws Exception {
        View retView = null;
        try {
            if (type == BASE_ADAPTER_TYPE) {
                // A null convertView is passed, so the adapter builds a fresh view on every call.
                retView = mBaseAdapter.getView(pos, null, viewGroup);
            } else {
                // A new holder of the item's view type is made on every call, so no view is
                // recycled.
                RecyclerView.ViewHolder viewHolder = mRecycleAdapter.createViewHolder(viewGroup, mRecycleAdapter.getItemViewType(pos));
                mRecycleAdapter.onBindViewHolder(viewHolder, pos);
                retView = viewHolder.itemView;
            }
        } catch (Exception e) {
            // Any adapter failure reaches the caller as a plain Exception with no message or cause
            // attached.
            throw new Exception();
        }
        return retView;
    }

    @Override
    public void onClick(View v) {

    }

    public int getCount() {
        int count = 0;

        // If the adapter throws, the stack trace is printed and 0 is returned. Callers then see an
        // empty list rather than an error.
        try {
            if (type == BASE_ADAPTER_TYPE) {
                count = mBaseAdapter.getCount();
            } else {
                count = mRecycleAdapter.getItemCount();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
