package com.nd.hy.android.ele.exam.view.support;

/**
 * Told when a row of a recycler view is clicked, with the row's position and item.
 */
public interface OnRecyclerViewItemClickListener<T> {

    /**
     * position is the row's index in its list, and item the object shown in that row.
     */
    void onItemClick(int position, T item);
}
