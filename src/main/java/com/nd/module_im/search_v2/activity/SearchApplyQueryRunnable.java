/*
 * When run, sets a query captured at construction on the search activity's SearchView and submits
 * it.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

class SearchApplyQueryRunnable implements Runnable {

    final SearchActivity activity;

    final String query;

    SearchApplyQueryRunnable(SearchActivity activity, String query) {
        super();
        this.activity = activity;
        this.query = query;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // The true flag submits the query as well as setting the text.
        activity.searchView.setQuery(query, true);
    }
}
