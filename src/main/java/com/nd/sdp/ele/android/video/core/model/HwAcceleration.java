package com.nd.sdp.ele.android.video.core.model;

/**
 * Hardware acceleration asked of the decoder.
 */
public enum HwAcceleration {
    /**
     * This is the default of a new Video.
     */
    HW_ACCELERATION_AUTOMATIC,
    HW_ACCELERATION_DISABLED,
    HW_ACCELERATION_DECODING,
    HW_ACCELERATION_FULL
}
