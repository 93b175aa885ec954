/*
 * Feeds SearchView text events into the activity: after trimming, each change goes to the query
 * subject and each non-blank submission goes to the submit subject.
 */
package com.nd.sdp.android.common.search_widget;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        query = query.trim();
        // Because of the trim, a submission of only spaces counts as empty and reaches
        // onEmptyQuerySubmit.
        if (TextUtils.isEmpty(query)) {
            activity.onEmptyQuerySubmit();
        } else {
            activity.onQuerySubmitted(query);
            activity.submitChangesSubject.onNext(query);
            activity.searchView.clearFocus();
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        newText = newText.trim();
        activity.queryChangesSubject.onNext(newText);
        return false;
    }
}
