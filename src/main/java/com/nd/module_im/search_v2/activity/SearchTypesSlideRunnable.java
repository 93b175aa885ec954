/*
 * When run, shifts the app bar up by its own height, placing it just above its laid-out position.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

class SearchTypesSlideRunnable implements Runnable {

    final SearchTypesActivity activity;

    SearchTypesSlideRunnable(SearchTypesActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // getHeight is 0 before layout, so the shift works only once the bar is measured; for
        // example, a height of 56 gives a translationY of -56.
        activity.appBarView.setTranslationY(0 - activity.appBarView.getHeight());
    }
}
