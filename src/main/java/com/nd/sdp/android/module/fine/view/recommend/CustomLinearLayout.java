package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * The layout manager of the horizontal recommend rows: a row whose data changed while it was laid
 * out (the adapter's "inconsistency detected") is skipped for that pass instead of crashing.
 */
public class CustomLinearLayout extends LinearLayoutManager {

    private static final String TAG = "CustomLinearLayout";

    public CustomLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only an IndexOutOfBoundsException is caught and logged; any other layout failure
            // still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The row is left without this layout pass rather than taking the app down.
            Log.w(TAG, "layout skipped: " + e.getMessage());
        }
    }
}
