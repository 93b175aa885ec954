package com.nd.im.contactscache.utils;

import android.os.SystemClock;
import android.util.LruCache;

/**
 * A least-recently-used cache whose entries also expire a fixed time after they were put.
 */
public class ExpiringLruCache<K, V> {

    /**
     * Only keys and values that are not null reach this LruCache, since it throws on null.
     */
    private final LruCache<K, Entry<V>> cache;
    /**
     * Measured on the elapsedRealtime clock, so wall-clock changes do not shorten or lengthen it.
     */
    private final long expireMillis;

    private static final class Entry<V> {
        final V value;
        final long putTime;

        Entry(V value, long putTime) {
            this.value = value;
            this.putTime = putTime;
        }
    }

    public ExpiringLruCache(int maxSize, long expireMillis) {
        this.cache = new LruCache<>(maxSize);
        this.expireMillis = expireMillis;
    }

    /** The value, or null when there is none or it has expired. */
    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        Entry<V> entry = cache.get(key);
        if (entry == null) {
            return null;
        }
        // Expiry is checked only on read; expired entries still take LRU slots until read or
        // evicted. With 60000 ms, put at 1000 is still valid at 61000 and gone at 61001.
        if (SystemClock.elapsedRealtime() - entry.putTime > expireMillis) {
            cache.remove(key);
            return null;
        }
        return entry.value;
    }

    /** Keeps a value; a null key or value is not kept. */
    public synchronized void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        cache.put(key, new Entry<>(value, SystemClock.elapsedRealtime()));
    }

    public synchronized V remove(K key) {
        if (key == null) {
            return null;
        }
        // Returns the value even when it has already expired.
        Entry<V> entry = cache.remove(key);
        return entry == null ? null : entry.value;
    }

    public synchronized void evictAll() {
        cache.evictAll();
    }
}
