/*
 * Runnable that puts the activity's stored keyword back into its SearchView without submitting it
 * (the false flag), then clears focus from the view.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.imapp.fix.Hack;

class RestoreQueryTask implements Runnable {

    final SearchActivity activity;

    RestoreQueryTask(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.searchView.setQuery(activity.keyword, false);
        activity.searchView.clearFocus();
    }
}
