/*
 * Opens the shared search screen on click. It asks the SearchManager singleton to start its search
 * activity from MainActivity, passing the key im.
 */
package com.nd.module_collections;

import android.view.View;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;

class OpenSearchListener implements View.OnClickListener {
    private final MainActivity activity;

    OpenSearchListener(MainActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        SearchManager
                .INSTANCE
                .startSearchActivity(activity, "im");
    }
}
