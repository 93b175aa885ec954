package com.nd.android.sdp.common.photopicker.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the grid is scrolled near its end; pages are numbered from 1 (page
 * 0 is the first load).
 */
public abstract class GridPagingScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 6;

    private final GridLayoutManager layoutManager;
    private int page;
    private int lastItemCount;

    public GridPagingScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can ask for more.
        if (dy <= 0) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // One request per item count. No new page is asked until the count grows, so a page that
        // adds nothing ends paging.
        if (itemCount > lastItemCount && lastVisible + THRESHOLD >= itemCount) {
            lastItemCount = itemCount;
            page++;
            onLoadMore(page);
        }
    }

    public abstract void onLoadMore(int page);
}
