package com.nd.android.homework.view.adapter.draghelper;

import android.support.v7.widget.RecyclerView;

/**
 * Lets a view ask its owner to start a drag for a given holder, not only a long press.
 */
public interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
