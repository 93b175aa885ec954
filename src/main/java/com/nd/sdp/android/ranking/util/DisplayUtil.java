package com.nd.sdp.android.ranking.util;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * @return the dip value in pixels, rounded
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, e.g. 6dp
        // at density 2.625 is 15.75 + 0.5, giving 16.
        return (int) (dipValue * scale + 0.5f);
    }
}
