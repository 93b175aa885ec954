/*
 * Static helpers for the current account's uid, plus a separately stored uid and a ready flag kept
 * in static fields.
 */
package com.nd.module_cloudalbum.sdk.operation;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;

public final class UserUtils {
    private static String uid;
    private static boolean ready = false;

    /**
     * Reads the uid from UCManager's current user on each call; nothing here caches it.
     */
    public static String getCurrentUid() {
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }

    public static void setReady(boolean ready) {
        UserUtils.ready = ready;
    }

    /**
     * Compares case-insensitively and returns false for a null or empty uid.
     */
    public static boolean isCurrentUser(String uid) {
        return !TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(getCurrentUid());
    }

    /**
     * Returns the value last given to setUid, which is separate from getCurrentUid; it stays null
     * until set.
     */
    public static String getUid2() {
        return uid;
    }

    public static synchronized void setUid(String uid) {
        UserUtils.uid = uid;
    }

    public static boolean isReady() {
        return ready;
    }
}
