/*
 * Builds a sync key by joining user and syncId with "+" and returning the string's hashCode;
 * returns null if either part is empty.
 */
package com.nd.module_cloudalbum.sdk.sync.util;

import android.text.TextUtils;

public final class SyncKeyUtil {
    public static String makeKey(String user, String syncId) {
        if (TextUtils.isEmpty(user)
                || TextUtils.isEmpty(syncId)) {
            return null;
        }

        String full = user + "+" + syncId;
        return String.valueOf(full.hashCode());
    }
}
