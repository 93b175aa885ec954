/*
 * Click listener that holds the search types activity. Its onClick body is empty, so any click
 * delivered to it has no effect.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchTypesClickListener implements View.OnClickListener {

    final SearchTypesActivity activity;

    SearchTypesClickListener(SearchTypesActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
