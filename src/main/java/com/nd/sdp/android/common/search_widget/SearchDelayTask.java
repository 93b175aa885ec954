/*
 * Runnable that, when run, only delegates to the activity's runDelayedTask, so the delayed work
 * itself lives in the activity.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.imapp.fix.Hack;

class SearchDelayTask implements Runnable {

    final SearchActivity activity;

    SearchDelayTask(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.runDelayedTask();
    }
}
