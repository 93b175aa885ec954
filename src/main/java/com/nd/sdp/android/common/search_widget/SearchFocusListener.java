/*
 * Bridges SearchView focus events into the activity's focus subject: every gain or loss of focus
 * is pushed as a Boolean, so subscribers see focus as a stream rather than as callbacks.
 */
package com.nd.sdp.android.common.search_widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchFocusListener implements View.OnFocusChangeListener {

    final SearchActivity activity;

    SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.focusChangesSubject.onNext(hasFocus);
    }
}
