/*
 * Converts image size kinds between an int code and a lowercase string, with a lookup in each
 * direction. An unknown code falls back to SMALL in getType, but an unknown string gives null from
 * getTypeByString, so callers of the string lookup must check for null.
 */
package com.nd.module_cloudalbum.sdk.enumConst;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片尺寸类型
 */
public enum ImageSize {
    SMALL(1, "small"),
    ORIGIN(2, "origin");

    private int mValue;
    private String mStringValue;

    ImageSize(int value, @NonNull String stringValue) {
        mValue = value;
        mStringValue = stringValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This matches on getValue() (SMALL 1, ORIGIN 2). For example, getType(2) returns ORIGIN;
     * SMALL is the fallback for any unmatched number.
     */
    public static ImageSize getType(int value) {
        for (ImageSize type : ImageSize.values()) {
            if (type.mValue == value)
                return type;
        }
        return SMALL;
    }

    /**
     * Returns null for a null or empty string, and for any string that matches no constant.
     * Matching uses equals, so it is exact and case-sensitive: "origin" gives ORIGIN, but "Origin"
     * or "ORIGIN" gives null.
     */
    public static ImageSize getTypeByString(String stringValue) {
        if (!TextUtils.isEmpty(stringValue)) {
            for (ImageSize type : ImageSize.values()) {
                if (type.mStringValue.equals(stringValue))
                    return type;
            }
        }

        return null;
    }

    public String getTypeString() {
        return mStringValue;
    }

    public int getValue() {
        return mValue;
    }
}
