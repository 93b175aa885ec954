/*
 * Pre-draw hook that applies a requested step size once mXOffsetLimit is known. It accepts the
 * value only if it is strictly between 0 and that limit, then recomputes limits through
 * notifyData. It always returns true, so a rejected speed never blocks drawing; with limit 50, a
 * speed of 50 is ignored.
 */
package com.nd.module_collections.ui.widget.recorder;

import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

class SpeedPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CirculateBackgroundView view;
    final int speed;

    SpeedPreDrawListener(CirculateBackgroundView view, int speed) {
        this.view = view;
        this.speed = speed;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onPreDraw() {
        if (0 < speed && speed < view.mXOffsetLimit){
            view.mSpeed = speed;
            view.notifyData();
        }
        return true;
    }
}
