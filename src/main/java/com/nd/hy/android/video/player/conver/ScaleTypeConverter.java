/*
 * Maps the integer scale codes 0, 1 and 2 to Fit16_9, Fit4_3 and FitFill, and any other value to
 * FitOriginal.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;

public class ScaleTypeConverter {

    private static final int _169 = 0;
    private static final int _43 = 1;
    private static final int FILL = 2;

    public static ScaleType convertIntScaleType(int sessionScaleType) {
        switch (sessionScaleType) {
            case _169:
                return ScaleType.Fit16_9;
            case _43:
                return ScaleType.Fit4_3;
            case FILL:
                return ScaleType.FitFill;
            // For example, 3 or -1 returns FitOriginal.
            default:
                return ScaleType.FitOriginal;
        }
    }
}
