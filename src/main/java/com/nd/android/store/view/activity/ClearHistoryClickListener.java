/*
 * Clears all search history on the search screen. It reports the click, empties the word list if
 * one exists, persists it, hides the clear footer and rebinds the adapter.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

class ClearHistoryClickListener implements View.OnClickListener {
    final NewStoreSearchActivity activity;

    ClearHistoryClickListener(NewStoreSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void onClick(
                    View v) {
                EventReporter.getInstance().reportEvent(activity, "social_shop_goodsSearch_clearAll_click");

                if (null != activity.mSearchWordsList) {
                    // The list is cleared in place rather than replaced, so saveRecord and the
                    // adapter work on the same object as before.
                    activity.mSearchWordsList.clear();
                }
                activity.saveRecord();
                activity.mFootClearView.setVisibility(
                        View.GONE);
                activity.mKeywordsAdapter.setItems(activity.mSearchWordsList);
            }
}
