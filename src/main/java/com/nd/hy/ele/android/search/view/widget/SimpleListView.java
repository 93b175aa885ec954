package com.nd.hy.ele.android.search.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A short list laid out as plain children of a vertical layout, for lists shown inside another
 * scrolling list (search history, results of one search kind). All rows are made at once.
 */
public class SimpleListView extends LinearLayout {

    /**
     * Told when a row is clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private SimpleListViewAdapterFactory mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public SimpleListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public SimpleListViewAdapterFactory getAdapter() {
        return mAdapter;
    }

    public void setAdapter(SimpleListViewAdapterFactory adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * Makes the rows again from the adapter.
     */
    public void notifyDataSetChanged() {
        // Every call drops and rebuilds all rows, so the cost grows with the count; nothing is
        // recycled.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            try {
                // The click listener set below replaces any listener the adapter set on the row
                // root.
                View row = mAdapter.getView(this, i);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                addView(row);
            } catch (Exception e) {
                // A row that fails to build is logged and skipped. Later rows are still added, and
                // each listener reports the adapter position, not the child index.
                Log.w("SimpleListView", "row " + i + " could not be made", e);
            }
        }
    }
}
