/*
 * Runnable that, when run, pushes its stored query into the search screen's search view through
 * setQuery with the flag set to true.
 */
package com.nd.module_collections.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryRunnable implements Runnable {

    final CollectionsSearchActivity activity;
    final String query;

    SearchQueryRunnable(CollectionsSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.searchView.setQuery(query, true);
    }
}
