/*
 * When run, puts a query captured at construction back into the search activity's SearchView and
 * submits it.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

class SearchRestoreQueryRunnable implements Runnable {

    final SearchActivity activity;

    final String query;

    SearchRestoreQueryRunnable(SearchActivity activity, String query) {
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
        // The true flag submits the query as well as setting the text, so the result matches a
        // typed query followed by submit.
        activity.searchView.setQuery(query, true);
    }
}
