/*
 * Starts a new file search when the user submits a query that is not blank, switching the activity
 * to its search view first.
 */
package com.nd.module_im.chatfilelist.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final ChatFileListActivity_Base activity;

    SearchQueryListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Trimming turns a query of only spaces into an empty string, which starts no search.
        query = query.trim();
        if (!TextUtils.isEmpty(query)) {
            activity.showSearchView();
            // Passing false and 0 marks a fresh search, unlike the paging call made when the list
            // reaches its end.
            activity.presenter.search(query, false, 0L);
        }
        // Returning true tells the SearchView the submit was handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

}
