/*
 * Contract for moving an item between two positions or dismissing one.
 */
package com.nd.android.homework.view.adapter.draghelper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
