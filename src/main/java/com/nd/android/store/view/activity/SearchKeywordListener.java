/*
 * Keeps the search screen in step with edits made inside the history adapter. Removing one entry
 * saves the list through saveRecord, and clearing all entries hides the clear footer.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.android.store.view.adapter.SearchHistoryAdapter;
import com.nd.sdp.imapp.fix.Hack;

class SearchKeywordListener implements SearchHistoryAdapter.SearchHistoryListener {
    final NewStoreSearchActivity activity;

    SearchKeywordListener(NewStoreSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void onItemRemoved(int index) {
                activity.saveRecord();
            }

            @Override
            public void onHistoryCleared() {
                // Unlike onItemRemoved, this path does not call saveRecord.
                activity.mFootClearView.setVisibility(
                        View.GONE);
            }
}
