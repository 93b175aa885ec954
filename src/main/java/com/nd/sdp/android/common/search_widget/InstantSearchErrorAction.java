/*
 * Error callback for the instant-search stream: casts each received value to Throwable and logs it
 * as a warning, with its stack trace, under the "SearchActivity" tag, leaving activity state
 * untouched.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class InstantSearchErrorAction implements Action1 {

    final SearchActivity activity;

    InstantSearchErrorAction(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        Throwable e = (Throwable) o;
        logInstantSearchError(e);
    }

    public void logInstantSearchError(Throwable e) {
        Log.w("SearchActivity", "get instant search string failed.", e);
    }
}
