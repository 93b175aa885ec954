/*
 * Drives paging. onScrolled records the last visible row from the fragment's layout manager, and
 * when scrolling comes to rest on the adapter's final item, the fragment is marked as having more
 * and the presenter is asked to load more.
 */
package com.nd.module_collections.ui.fragment.dic;

import android.support.v7.widget.RecyclerView;

class DictScrollListener extends RecyclerView.OnScrollListener {
    int lastVisiblePosition;
    final CollectionsDictFragment fragment;

    DictScrollListener(CollectionsDictFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int count = fragment.adapter.getItemCount();
        // With 20 items, coming to rest with row 19 visible loads more. The >= 0 test skips the -1
        // reported when no row is visible, which with an empty adapter would otherwise match a
        // count of 0.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= 0 &&
                lastVisiblePosition + 1 == count) {
            fragment.setHasMore(true);
            fragment.presenter.loadMore();
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
