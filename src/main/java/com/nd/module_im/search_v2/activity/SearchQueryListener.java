/*
 * Sends each change of the search box text to the search activity's fragment. Both handlers return
 * false, so the SearchView keeps its default handling for changes and submits.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.searchFragment.search(newText);
        // Unlike the multi-select listener, this returns false even after searching, so the change
        // is not reported as consumed.
        return false;
    }
}
