/*
 * Holds the search activity for a focus listener whose handler has an empty body. Any focus gain
 * or loss delivered to it therefore has no effect.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchFocusListener implements View.OnFocusChangeListener {

    final SearchActivity activity;

    SearchFocusListener(SearchActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
