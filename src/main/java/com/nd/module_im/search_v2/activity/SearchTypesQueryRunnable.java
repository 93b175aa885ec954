/*
 * When run, sets a query captured at construction on the search types activity's SearchView and
 * submits it.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

class SearchTypesQueryRunnable implements Runnable {

    final SearchTypesActivity activity;

    final String query;

    SearchTypesQueryRunnable(SearchTypesActivity activity, String query) {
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
        // Setting the text also raises a text change, which reaches SearchTypesQueryChangeListener
        // if that listener is installed.
        activity.searchView.setQuery(query, true);
    }
}
