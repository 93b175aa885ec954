/*
 * Lists the favorite content kinds, each paired with a numeric code from 1 to 7 and with an
 * upper-case string constant used as Favorite.content_type. The lookups convert between the three
 * forms: getType by number, getTypeByString by case-insensitive name, and getStringValue back to
 * the string. isSupportedType checks a raw string against the fixed list.
 */
package com.nd.module_collections.sdk.bean;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 收藏类型
 */

public enum ContentType {

    TEXT(1),    //文本
    LINK(2),    //链接
    IMAGE(3),   //图片
    AUDIO(4),   //语音
    VIDEO(5),   //视频
    FILE(6),    //文件
    GPS(7);      //定位

    public static final String TEXT_TYPE = "TEXT";
    public static final String LINK_TYPE = "LINK";
    public static final String IMAGE_TYPE = "IMAGE";
    public static final String AUDIO_TYPE = "AUDIO";
    public static final String VIDEO_TYPE = "VIDEO";
    public static final String FILE_TYPE = "FILE";
    public static final String GPS_TYPE = "GPS";

    /**
     * A double-brace initializer fills this list once at class load with the seven type strings;
     * isSupportedType reads it, and nothing in this enum changes it.
     */
    private static final ArrayList<String> sSupportedContentTypes = new ArrayList<String>() {
        {
            add(TEXT_TYPE);
            add(LINK_TYPE);
            add(IMAGE_TYPE);
            add(AUDIO_TYPE);
            add(VIDEO_TYPE);
            add(FILE_TYPE);
            add(GPS_TYPE);
        }
    };

    private int mValue;

    ContentType(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear scan over values(); any number outside 1 to 7, such as 0 or 8, gives null, so callers
     * must check the result before use.
     */
    public static ContentType getType(int value) {
        for (ContentType type : ContentType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Null or empty input, and any string other than the seven names, returns null; case is
     * ignored, so "audio" gives AUDIO.
     */
    public static ContentType getTypeByString(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase(TEXT_TYPE)) {
                return TEXT;
            } else if (value.equalsIgnoreCase(LINK_TYPE)) {
                return LINK;
            } else if (value.equalsIgnoreCase(IMAGE_TYPE)) {
                return IMAGE;
            } else if (value.equalsIgnoreCase(AUDIO_TYPE)) {
                return AUDIO;
            } else if (value.equalsIgnoreCase(VIDEO_TYPE)) {
                return VIDEO;
            } else if (value.equalsIgnoreCase(FILE_TYPE)) {
                return FILE;
            } else if (value.equalsIgnoreCase(GPS_TYPE)) {
                return GPS;
            }
        }
        return null;
    }

    public String getStringValue() {
        String value;
        // Each mValue is unique, so getType(mValue) yields this same constant; for example, VIDEO
        // has value 5 and maps to "VIDEO".
        switch (getType(mValue)) {
            case TEXT:
                value = TEXT_TYPE;
                break;
            case LINK:
                value = LINK_TYPE;
                break;
            case IMAGE:
                value = IMAGE_TYPE;
                break;
            case AUDIO:
                value = AUDIO_TYPE;
                break;
            case VIDEO:
                value = VIDEO_TYPE;
                break;
            case FILE:
                value = FILE_TYPE;
                break;
            case GPS:
                value = GPS_TYPE;
                break;
            default:
                value = TEXT_TYPE;
        }
        return value;
    }

    /**
     * Unlike getTypeByString, this match is case-sensitive: "TEXT" is supported but "text" is not.
     */
    public static boolean isSupportedType(String type) {
        return (type != null) && sSupportedContentTypes.contains(type);
    }
}
