/*
 * Runnable that wires the search screen's mask content to new type-change and search listeners,
 * passing itself as their parent so they reach the screen through its activity field.
 */
package com.nd.module_collections.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

class SearchSetupRunnable implements Runnable {

    final CollectionsSearchActivity activity;

    SearchSetupRunnable(CollectionsSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.maskContent.addOnTypeChangedListener(new SearchTypeChangeListener(this));
        activity.maskContent.setOnSearchListener(new SearchMaskListener(this));
    }
}
