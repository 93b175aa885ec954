/*
 * Wraps one private SharedPreferences file in a process-wide singleton that offers typed get and
 * put calls for long and int values.
 */
package com.nd.android.backpacksystem.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 鲜花设置的本地存储（SharedPreferences）：按用户记下鲜花的物品类型及其更新时间。
 */
public final class FlowerCommonSp {

    private static final String NAME = "backpack_flower_common";
    /**
     * Created by the first getInstance call; later calls return the same object and ignore the
     * context they pass.
     */
    private static FlowerCommonSp instance;

    private final SharedPreferences preferences;

    private FlowerCommonSp(Context context) {
        // Takes the application context so the singleton keeps no activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FlowerCommonSp getInstance(Context context) {
        if (instance == null) {
            instance = new FlowerCommonSp(context);
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the value, but a process death before the write lands can lose it.
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
