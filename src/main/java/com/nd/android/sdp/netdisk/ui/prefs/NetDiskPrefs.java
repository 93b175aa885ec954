/*
 * Stores integer settings in a per-user SharedPreferences file and mirrors them in a static
 * in-memory map. The file name is built from the current user ID, fetched lazily and kept in a
 * static field. clearCache drops both the map and that ID, so the next access rereads the user and
 * opens that user's file. Reads hit the map first, fall back to the file and cache whatever they
 * return.
 */
package com.nd.android.sdp.netdisk.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.common.util.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

/**
 * 网盘的SharedPreferences管理工具
 */
public class NetDiskPrefs {
    public static HashMap<String,Object> cache = new HashMap<>();
    public static String userId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUserId() {
        if (TextUtils.isEmpty(userId)){
            userId = UserHelper.getCurrentUserId();
        }
        return userId;
    }

    public static void putInt2(String key, int value) {

        // commit writes synchronously on the calling thread before the map is updated, so the file
        // and the map agree once this returns.
        getPrefs().edit().putInt(key, value).commit();
        cache.put(key, value);
    }

    public static int getInt2(String key, int defValue) {
        if (cache.containsKey(key)) {
            try {
                // A value of another type under the key makes the cast throw; the caller's default
                // is then returned.
                defValue = (Integer) cache.get(key);
            } catch (Exception e) {
                // 缓存值无法转换时使用默认值
            }
        } else {
            defValue = getPrefs().getInt(key, defValue);
            cache.put(key, defValue);
        }


        return defValue;
    }

    public static void clearCache() {
        cache.clear();
        userId = null;
    }

    private static SharedPreferences getPrefs() {
        return AppContextUtils.getContext()
                .getSharedPreferences("netdisk_prefs_" + getUserId(), Context.MODE_PRIVATE);
    }


}
