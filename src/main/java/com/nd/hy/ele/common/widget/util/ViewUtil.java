package com.nd.hy.ele.common.widget.util;

import android.content.Context;
import android.util.TypedValue;

public class ViewUtil {

    /**
     * Converts dp to whole pixels with the context's display density, truncating toward zero.
     */
    public static int dpToPx(Context context, float dp) {
        // Example: at density 1.5, 3 dp gives 4.5, which becomes 4; values under one pixel become
        // 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
