/*
 * Caches values in a named private SharedPreferences file. Each value is kept under
 * String.valueOf(key), and its write time in milliseconds is kept under that key plus TIME_SUFFIX.
 * Strings are stored as they are and other values as JSON through the shared ObjectMapperUtils
 * mapper. get parses the text back into mValueClass. isOutOfDate compares the stored write time
 * with the current clock, and remove and put(key, null) delete both entries together.
 */
package com.nd.hy.android.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * 存放在 SharedPreferences 文件中的缓存：键取 String.valueOf(key)，值为 JSON 文本。
 */
public class SharedPrefCache<K, V> implements ICache<K, V> {

    private static final String TIME_SUFFIX = "__time";

    private final SharedPreferences mPreferences;
    private final Class<V> mValueClass;

    public SharedPrefCache(Context context, String name, Class<V> valueClass) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mValueClass = valueClass;
    }

    @Override
    public V put(K key, V value) {
        // The previous value is read before the write so that put and remove can return it.
        V old = get(key);
        String k = String.valueOf(key);
        if (value == null) {
            // A null value deletes the text and its timestamp together, so isOutOfDate then
            // reports the key as expired. apply() updates the in-memory preferences at once and
            // writes to disk in the background.
            mPreferences.edit().remove(k).remove(k + TIME_SUFFIX).apply();
            return old;
        }
        String text;
        if (value instanceof String) {
            text = (String) value;
        } else {
            try {
                text = ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        mPreferences.edit().putString(k, text).putLong(k + TIME_SUFFIX, System.currentTimeMillis()).apply();
        return old;
    }

    @Override
    public V get(K key) {
        return get(key, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public V get(K key, V defValue) {
        String text = mPreferences.getString(String.valueOf(key), null);
        if (text == null) {
            return defValue;
        }
        // For a String cache the stored text is the value itself, so it is not parsed as JSON.
        if (mValueClass == String.class) {
            return (V) text;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(text, mValueClass);
        } catch (IOException e) {
            // Text that cannot be parsed into mValueClass is treated like a missing entry.
            return defValue;
        }
    }

    @Override
    public V remove(K key) {
        return put(key, null);
    }

    @Override
    public void clear() {
        mPreferences.edit().clear().apply();
    }

    @Override
    public boolean isOutOfDate(K key, long expire) {
        long time = mPreferences.getLong(String.valueOf(key) + TIME_SUFFIX, 0);
        // A missing timestamp reads as 0 and always counts as expired. Example: with expire 60000
        // and a value written 61000 ms ago, 61000 > 60000 gives true.
        return time == 0 || System.currentTimeMillis() - time > expire;
    }
}
