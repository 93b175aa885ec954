/*
 * Runs a search from a tapped history entry. It puts the word in the search box without
 * submitting, moves it to the front of the history, rebinds and saves the list, and then opens the
 * result screen for that word.
 */
package com.nd.android.store.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final NewStoreSearchActivity activity;

    SearchHistoryItemClickListener(NewStoreSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override// 每个历史记录
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps whose position lies beyond the word list are ignored.
                if (position < activity.mSearchWordsList.size()) {
                    String reStr = activity.mSearchWordsList.get(position);
                    activity.mSearchView.setQuery(activity.mSearchWordsList.get(position), false);

                    // remove(Object) drops the first equal string, and re-adding it at index 0
                    // turns [a, b, c] with c tapped into [c, a, b].
                    activity.mSearchWordsList.remove(reStr);
                    activity.mSearchWordsList.add(0, reStr);
                    activity.mKeywordsAdapter.setItems(activity.mSearchWordsList);
                    activity.saveRecord();


                    StoreSearchResultActivity.startActivity(activity,
                            reStr);

                }
            }
        }
