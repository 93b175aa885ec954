/*
 * Passes the footer adapter's load-more event to the fragment: while it is still attached, it
 * tells the presenter to show loading and shows the footer spinner.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.module_im.im.widget.recycler.endless.EndlessListener;

class EndlessLoadListener implements EndlessListener {

    final SearchFragment fragment;

    EndlessLoadListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore() {
        if (fragment.isAdded()) {
            fragment.searchPresenter.showLoading();
            fragment.endlessAdapter.showLoading();
        }
    }
}
