/*
 * RxJava callback that casts each emitted value to SearchHistory and passes it to
 * handleSuggestion; a value of any other type fails with ClassCastException before reaching it.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SuggestionAction implements Action1 {

    final SearchActivity activity;

    SuggestionAction(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        SearchHistory history = (SearchHistory) o;
        handleSuggestion(history);
    }

    public void handleSuggestion(SearchHistory history) {
    }
}
