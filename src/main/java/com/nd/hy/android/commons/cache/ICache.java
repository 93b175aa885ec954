package com.nd.hy.android.commons.cache;

/**
 * A key-value cache; get returns null on a miss, which the multi-level lookups rely on.
 */
public interface ICache<K, V> {
    V put(K key, V value);

    V get(K key);

    V get(K key, V defValue);

    V remove(K key);

    void clear();

    /**
     * 是否已过期
     * @param key 缓存的key
     * @param expire 过期时间
     */
    @Deprecated
    boolean isOutOfDate(K key, long expire);
}
