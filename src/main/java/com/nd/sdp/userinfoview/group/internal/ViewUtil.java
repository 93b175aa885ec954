package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

/**
 * Gaps between the items of a group view.
 */
final class ViewUtil {

    private ViewUtil() {
    }

    /** The horizontal gap between two neighbouring items of a line. */
    static int getUserInfoMargin(Context context, IParticle left, IParticle right) {
        // An item of zero width shows nothing, so no gap is added next to it.
        if (left.getView().getMeasuredWidth() == 0 || right.getView().getMeasuredWidth() == 0) {
            return 0;
        }
        return UserInfoGroupView.sMarginLeft;
    }
}
