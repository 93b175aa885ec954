/*
 * Media kinds whose numbers match the MediaStore media_type codes, with a lookup from a stored
 * code.
 */
package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

public enum MediaType {
    NONE(0),
    IMAGE(1),
    AUDIO(2),
    VIDEO(3);
    MediaType(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over the four values; any unknown code, such as 4, maps to NONE.
     */
    public static MediaType getMediaType(int _value) {
        for (MediaType mediaType : MediaType.values()) {
            if (mediaType.value == _value) {
                return mediaType;
            }
        }
        return MediaType.NONE;
    }
}
