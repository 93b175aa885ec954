/*
 * Search callback registered on the mask content by the setup runnable; it keeps that runnable as
 * its parent and takes no action when a search is reported.
 */
package com.nd.module_collections.ui.activity;

import com.nd.module_collections.ui.widget.searchView.SearchMaskContent;
import com.nd.sdp.imapp.fix.Hack;

class SearchMaskListener implements SearchMaskContent.OnSearchListener {

    final SearchSetupRunnable parent;

    SearchMaskListener(SearchSetupRunnable parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSearch() {
    }
}
