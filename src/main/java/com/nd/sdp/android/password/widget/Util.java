package com.nd.sdp.android.password.widget;

import android.content.Context;

/**
 * Size conversions of the password keyboard.
 */
final class Util {

    private Util() {
    }

    static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
