/*
 * Pre-draw hook that applies a requested centre gap once the view has a measured width. A gap from
 * 0 up to just below mParentWidth is stored, and notifyData recomputes the step limit and copy
 * count. A negative or too-wide gap is logged and returns false, which cancels that drawing pass.
 * The listener does not unregister itself, so the check repeats before each draw.
 */
package com.nd.module_collections.ui.widget.recorder;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

class GapWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private static final String TAG = "CirculateBackgroundView";

    final CirculateBackgroundView view;
    final int gapWidth;

    GapWidthPreDrawListener(CirculateBackgroundView view, int gapWidth) {
        this.view = view;
        this.gapWidth = gapWidth;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onPreDraw() {
        boolean flag = true;
        if (gapWidth < 0) {
            Log.e(TAG, "gapWidth can't be smaller than 0");
            flag = false;
        } else if (gapWidth >= view.mParentWidth) {
            Log.e(TAG, "gapWidth must be small than the width of this view");
            flag = false;
        } else {
            view.mGapBtwLeftAndRight = gapWidth;
            view.notifyData();
        }
        return flag;
    }
}
