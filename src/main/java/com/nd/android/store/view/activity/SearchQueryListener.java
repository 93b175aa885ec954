/*
 * Handles search submission when the history list exists. It moves the trimmed query to the front
 * of the history without making a duplicate, opens the result screen, saves the history and
 * consumes the event. Text changes are not handled.
 */
package com.nd.android.store.view.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final NewStoreSearchActivity activity;

    SearchQueryListener(NewStoreSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public boolean onQueryTextSubmit(String query) {
                if (null != activity.mSearchWordsList) {
                    if (0 == activity.mSearchWordsList.size()) {
                        // The footer is shown whenever the list is empty before the add, even if
                        // the query then turns out to be blank.
                        activity.mFootClearView.setVisibility(
                                View.VISIBLE);
                    }

                    String reStr = query.trim();
                    if (!TextUtils.isEmpty(reStr)) {
                        // The word is removed before it is re-added at index 0, so submitting b to
                        // [a, b] gives [b, a], not [b, a, b].
                        if (activity.mSearchWordsList.contains(reStr)) {
                            activity.mSearchWordsList.remove(reStr);
                        }

                        activity.mSearchWordsList.add(0, reStr);
                        activity.mKeywordsAdapter.setItems(activity.mSearchWordsList);

                        StoreSearchResultActivity.startActivity(activity,
                                reStr);

                    }
                    activity.saveRecord();
                    return true;
                }
                // Returning false when the list is null lets the SearchView apply its own submit
                // handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        }
