/*
 * Smooth scroller bound to a FixLinearLayoutManager. It supplies the scroll direction that
 * VisibleSmoothScroller leaves null by asking that manager for the vector toward the target
 * position.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.PointF;

import com.nd.sdp.imapp.fix.Hack;

class ManagerSmoothScroller extends VisibleSmoothScroller {
    final FixLinearLayoutManager layoutManager;

    ManagerSmoothScroller(FixLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
