package com.nd.sdp.android.unclemock.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A registry of values by key, kept in registration order. For a Class key that is not registered,
 * get falls back to the first registered class the key is a subtype of.
 */
public class BaseFactory<K, V> {
    protected final Map<K, V> mMap = new LinkedHashMap<>();

    public void register(K key, V value) {
        mMap.put(key, value);
    }

    public V get(K key) {
        V value = mMap.get(key);
        // An exact key wins. Otherwise the first registered supertype in registration order is
        // used, so register specific types before general ones. A key mapped to null also falls
        // back.
        if (value == null && key instanceof Class) {
            for (Map.Entry<K, V> e : mMap.entrySet()) {
                if (e.getKey() instanceof Class && ((Class<?>) e.getKey()).isAssignableFrom((Class<?>) key)) {
                    return e.getValue();
                }
            }
        }
        return value;
    }
}
