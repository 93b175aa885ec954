package com.nd.android.homework.view.adapter.draghelper;

/**
 * Lets a view holder show and then clear its own state while it is being dragged or swiped.
 */
public interface ItemTouchHelperViewHolder {
    /**
     * Called when an item starts being moved or swiped.
     * Implementations should update the item view to indicate its active state.
     */
    void onItemSelected();


    /**
     * Called when the move or swipe has completed, and the active item
     * state should be cleared.
     */
    void onItemClear();
}
