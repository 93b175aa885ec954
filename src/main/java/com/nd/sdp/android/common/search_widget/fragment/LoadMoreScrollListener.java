/*
 * Triggers paging from the scroll position: after each scroll it checks how close the last visible
 * row is to the end of the fragment's list and, unless a load is already running, flags the
 * fragment as loading and asks its presenter for more rows.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final SearchMoreFragment fragment;

    LoadMoreScrollListener(SearchMoreFragment fragment) {
        super();
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final int itemCount = fragment.layoutManager.getItemCount();

        final int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        // Example: 30 items with row 25 last visible gives 30 <= 30, so loadMore(29, 20) is
        // requested. loadingMore then blocks repeats until the fragment's setHasMore writes it
        // back.
        if (!fragment.loadingMore && itemCount <= lastVisibleItem + 5) { // 倒数第5个
            Log.d("SearchMoreFragment", "start load more.");
            fragment.loadingMore = true;
            fragment.presenter.loadMore(itemCount - 1, 20);
        }
    }
}
