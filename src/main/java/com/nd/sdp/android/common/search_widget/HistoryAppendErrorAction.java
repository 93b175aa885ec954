/*
 * Error callback for an RxJava stream that logs each received Throwable as a warning, with its
 * stack trace, under the "SearchActivity" tag and takes no recovery step.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class HistoryAppendErrorAction implements Action1 {

    final SearchActivity activity;

    HistoryAppendErrorAction(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // A value that is not a Throwable fails here with ClassCastException.
        Throwable e = (Throwable) o;
        logHistoryError(e);
    }

    public void logHistoryError(Throwable e) {
        Log.w("SearchActivity", "append search history failed.", e);
    }
}
