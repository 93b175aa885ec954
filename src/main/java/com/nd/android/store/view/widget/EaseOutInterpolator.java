/*
 * Maps animation progress with (x - 1)^5 + 1, rising fast then settling: 0 gives 0, 0.5 gives
 * 0.96875 and 1 gives 1.
 */
package com.nd.android.store.view.widget;

import android.view.animation.Interpolator;

import com.nd.sdp.imapp.fix.Hack;

final class EaseOutInterpolator implements Interpolator {

    EaseOutInterpolator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public float getInterpolation(float input) {
        final float f = input - 1.0f;
        return f * f * f * f * f + 1.0f;
    }
}
