/*
 * Converts dp sizes to pixels for a context's display.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Example: 10dp at density 2.75 gives 27.5, which rounds to 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
