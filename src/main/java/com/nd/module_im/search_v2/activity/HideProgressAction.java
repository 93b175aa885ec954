/*
 * Hides the multi-select activity's progress bar when run as a no-argument action.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class HideProgressAction implements Action0 {

    final MultiSelectContactActivity activity;

    HideProgressAction(MultiSelectContactActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // GONE rather than INVISIBLE, so the bar also stops taking up layout space.
        activity.progressBar.setVisibility(View.GONE);
    }
}
