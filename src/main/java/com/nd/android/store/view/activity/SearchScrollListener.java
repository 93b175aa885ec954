/*
 * Enables the search screen's pull-to-refresh layout only while the result list is scrolled to its
 * top, checked again on every scroll.
 */
package com.nd.android.store.view.activity;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final StoreSearchResultActivity activity;

    SearchScrollListener(StoreSearchResultActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 滚动到最顶端时，下拉控件启用
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A null or empty list counts as being at the top: top stays 0 and refresh is enabled.
        int top = 0;
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            top = recyclerView.getChildAt(0).getTop();
        }
        // The first child's top turns negative once it is partly scrolled out of view, so -30
        // disables pull-to-refresh and 0 or more enables it.
        activity.mRelayout.setEnabled(top >= 0);
    }
}
