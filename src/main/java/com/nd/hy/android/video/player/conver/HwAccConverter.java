/*
 * Maps an integer hardware-acceleration flag to HwAcceleration: -1 gives automatic, 1 decoding, 2
 * full, and any other value, including 0, gives disabled.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.HwAcceleration;

public class HwAccConverter {

    public static HwAcceleration convertIntToHwAcceleration(int hwAccFlag) {
        switch (hwAccFlag) {
            case -1:
                return HwAcceleration.HW_ACCELERATION_AUTOMATIC;
            case 1:
                return HwAcceleration.HW_ACCELERATION_DECODING;
            case 2:
                return HwAcceleration.HW_ACCELERATION_FULL;
            default:
                return HwAcceleration.HW_ACCELERATION_DISABLED;
        }
    }
}
