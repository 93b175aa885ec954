package com.nd.im.contactscache;

import android.util.Pair;

import rx.functions.Func1;

/**
 * A contact as the cache hands it out: first tells whether it came from memory (true) or was loaded (false),
 * second is the contact.
 */
public class CacheValue<T> extends Pair<Boolean, T> {

    public CacheValue(Boolean fromCache, T value) {
        super(fromCache, value);
    }

    /**
     * true marks a contact taken from memory.
     */
    public static <T> CacheValue<T> fromCache(T value) {
        return new CacheValue<>(true, value);
    }

    /**
     * false marks a contact that was loaded.
     */
    public static <T> CacheValue<T> fromIO(T value) {
        return new CacheValue<>(false, value);
    }

    /** Maps a cache value to the contact it carries. */
    public static <T> Func1<CacheValue<T>, T> toValue() {
        return new Func1<CacheValue<T>, T>() {
            @Override
            public T call(CacheValue<T> cacheValue) {
                // A null cache value maps to a null contact.
                return cacheValue == null ? null : cacheValue.second;
            }
        };
    }
}
