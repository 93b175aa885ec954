/*
 * Callback invoked when the paging adapter's footer row is tapped.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

public interface onBottomClickListener {
    void onBottomMoreClick();
}
