/*
 * Normalises realm strings so that an empty or null realm is treated as DEFAULT_REALM, and tests
 * realms against it.
 */
package com.nd.smartcan.accountclient.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户信息领域(realm)工具
 */
public final class RealmUtil {
    /** 用户中心自身的领域 */
    public static final String DEFAULT_REALM = "uc.sdp.nd";

    private RealmUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 空领域取默认领域，其他原样返回
     */
    public static String defaultRealm(String realm) {
        return TextUtils.isEmpty(realm) ? DEFAULT_REALM : realm;
    }

    /**
     * 是否为默认领域(空领域也视为默认领域)
     */
    public static boolean equalsDefaultRealm(String realm) {
        // equals is called on the constant, and defaultRealm never returns null, so a null
        // argument needs no check.
        return DEFAULT_REALM.equals(defaultRealm(realm));
    }
}
