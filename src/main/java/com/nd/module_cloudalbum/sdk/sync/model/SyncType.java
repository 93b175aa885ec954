/*
 * Kinds of synced data, each with a lowercase string key; from turns a key back into a constant.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据类型
 */
public enum SyncType {

    ALBUM("album"), CATALOG("catalog"), PHOTO("photo");

    private String value;

    SyncType(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The match is exact and case-sensitive, so "Album" returns null. Calling equals on the
     * constant's value means a null argument returns null instead of throwing.
     */
    public static SyncType from(String s) {

        if (ALBUM.value.equals(s))
            return ALBUM;

        if (CATALOG.value.equals(s))
            return CATALOG;

        if (PHOTO.value.equals(s))
            return PHOTO;

        return null;
    }

    private void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
