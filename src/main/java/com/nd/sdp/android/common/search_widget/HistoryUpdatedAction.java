/*
 * Completion callback for an RxJava stream, taking no arguments; when invoked it only writes a
 * debug log line under the "SearchActivity" tag and changes no activity state.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class HistoryUpdatedAction implements Action0 {

    final SearchActivity activity;

    HistoryUpdatedAction(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Log.d("SearchActivity", "history updated");
    }
}
