package com.nd.android.sdp.common.crop.entity;

/**
 * The result of cropping a picture: the cropped file and the picture it was cut from.
 */
public interface ICropResult {

    /** Path of the cropped picture, null when there is none. */
    String getPath();

    /** Path of the original picture, null when unknown. */
    String getOriginalPath();
}
