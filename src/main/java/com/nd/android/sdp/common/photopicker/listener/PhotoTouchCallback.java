/*
 * ItemTouchHelper callback that lets rows be reordered by long-press drag and reports each move to
 * an OnItemMoveListener.
 */
package com.nd.android.sdp.common.photopicker.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.nd.sdp.imapp.fix.Hack;

public class PhotoTouchCallback extends ItemTouchHelper.Callback {

    private OnItemMoveListener listener;

    public PhotoTouchCallback(OnItemMoveListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only drag flags are set, in all four directions, so grid items can move sideways as well
        // as vertically; no swipe flags are given.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Adapter positions are passed as they are. The listener has to move the item itself,
        // since returning true tells ItemTouchHelper the move took place.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
