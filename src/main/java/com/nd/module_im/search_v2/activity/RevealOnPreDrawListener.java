/*
 * Starts the reveal view's animation from a stored location just before the view's next draw, then
 * unregisters itself so this happens once.
 */
package com.nd.module_im.search_v2.activity;

import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

class RevealOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final SearchTypesActivity activity;

    final int[] location;

    RevealOnPreDrawListener(SearchTypesActivity activity, int[] location) {
        super();
        this.activity = activity;
        this.location = location;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first means the animation starts on the first pre-draw pass only, not on
        // every frame after it.
        activity.revealView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.revealView.startFromLocation(location);
        // Returning false cancels the current drawing pass, so this frame is skipped now that the
        // animation has been started.
        return false;
    }
}
