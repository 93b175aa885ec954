/*
 * Catalog row types, each with an integer index that valueOfIndex maps back to the constant.
 * Unknown indexes throw IllegalArgumentException. valueOfLevel turns a nesting level into CHAPTER
 * or PART.
 */
package com.nd.hy.android.platform.course.core.views.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 目录列表项类型
 */
public enum ItemType {

    HEADER(2000),
    CHAPTER(0),
    PART(1),
    RESOURCE(2),
    PLACEHOLDER(1000);

    ItemType(int index) {
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int index;

    public static ItemType valueOfLevel(int level) {
        // Levels 1, 0 and negatives give CHAPTER; 2 and above give PART, so RESOURCE is never
        // returned.
        return level <= 1 ? ItemType.CHAPTER : ItemType.PART;
    }

    public int getIndex() {
        return index;
    }

    public static ItemType valueOfIndex(int index) {
        switch (index) {
            case 2000:
                return HEADER;
            case 0:
                return CHAPTER;
            case 1:
                return PART;
            case 2:
                return RESOURCE;
            case 1000:
                return PLACEHOLDER;
            default:
                throw new IllegalArgumentException("error index:" + index);
        }
    }
}
