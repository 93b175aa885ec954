package com.velsavan.android.rt.base;

import android.content.Context;

/**
 * Size conversions of the rich text view.
 */
public final class RichTextUtils {

    private RichTextUtils() {
    }

    /**
     * Density-independent pixels to pixels; negative values (unknown sizes) are kept.
     */
    public static int dpToPx(Context context, int dp) {
        // A null context also returns dp unchanged.
        if (dp < 0 || context == null) {
            return dp;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }
}
