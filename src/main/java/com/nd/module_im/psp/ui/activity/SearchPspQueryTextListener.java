/*
 * Starts a search in SearchPspActivity only when a query is submitted; typing alone starts
 * nothing. A submit returns true to mark the event handled. Text changes return false, so the
 * SearchView keeps its default handling for them.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A search for accounts was submitted
 */
class SearchPspQueryTextListener implements SearchView.OnQueryTextListener {
    final SearchPspActivity activity;

    SearchPspQueryTextListener(SearchPspActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.onSearch(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
