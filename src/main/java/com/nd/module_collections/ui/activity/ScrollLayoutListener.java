/*
 * Defers the tag screen's scroll-to-bottom until after a layout pass by posting a ScrollRunnable
 * to the activity's scroll view on every global layout.
 */
package com.nd.module_collections.ui.activity;

import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CollectionsTagActivity activity;

    ScrollLayoutListener(CollectionsTagActivity collectionstagactivity) {
        activity = collectionstagactivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Posting runs the check after this layout completes, so the scroll uses the new content
        // height.
        activity.scrollView.post(new ScrollRunnable(this));
    }
}
