/*
 * Expand listener for the search menu item: expanding only logs, while collapsing the search view
 * is turned into a back press on the activity.
 */
package com.nd.sdp.android.common.search_widget;

import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

class SearchMenuExpandListener implements MenuItemCompat.OnActionExpandListener {

    final SearchActivity activity;

    SearchMenuExpandListener(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Log.d("SearchActivity", "search view expand");
        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        Log.d("SearchActivity", "search view collapse");
        activity.onBackPressed();
        // Returning false asks the menu item to suppress the collapse, per the listener contract;
        // the back press handles leaving instead.
        return false;
    }
}
