package com.nd.module_im.common.utils;

import android.os.SystemClock;
import android.support.v4.util.LruCache;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches a maximum of maxSize elements, and discards them once mExpireTime milliseconds have passed since they were put.
 */
public class ExpiringLruCache<K, V> {
    private final LruCache<K, V> mCache;
    private final Map<K, Long> mExpirationTimes;
    private final long mExpireTime; // millis

    public ExpiringLruCache(int maxSize, long expireTime) {
        mExpireTime = expireTime;
        // Expiry times live in a separate map kept in step with the LRU by entryRemoved in the
        // backing cache.
        mExpirationTimes = new HashMap<>(maxSize);
        // Redirect methods of LruCache to our backing
        mCache = new BackingLruCache(maxSize);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized V get(K key) {
        V value = mCache.get(key);
        // An entry is expired once the clock reaches its stored deadline; a key with no stored
        // time counts as deadline 0 and so is always expired.
        if (value != null && elapsedRealtime() >= getExpiryTime(key)) {
            remove(key);
            value = null;
        }
        return value;
    }

    public synchronized V put(K key, V value) {
        V oldValue = mCache.put(key, value);
        // Every put restarts the entry's lifetime, even when it replaces an existing value.
        mExpirationTimes.put(key, elapsedRealtime() + mExpireTime);
        return oldValue;
    }

    long elapsedRealtime() {
        // Uses time since boot, so wall clock changes do not shorten or extend lifetimes.
        return SystemClock.elapsedRealtime();
    }

    long getExpiryTime(K key) {
        Long v = mExpirationTimes.get(key);
        return v == null ? 0 : v.longValue();
    }

    void removeExpiryTime(K key) {
        mExpirationTimes.remove(key);
    }

    /*
     * Beneath are all methods being redirected to the backing cache.
     */
    public V remove(K key) {
        return mCache.remove(key);
    }

    public Map<K, V> snapshot() {
        return mCache.snapshot();
    }

    public void trimToSize(int maxSize) {
        mCache.trimToSize(maxSize);
    }

    public int createCount() {
        return mCache.createCount();
    }

    public void evictAll() {
        mCache.evictAll();
    }

    public int evictionCount() {
        return mCache.evictionCount();
    }

    public int hitCount() {
        return mCache.hitCount();
    }

    public int maxSize() {
        return mCache.maxSize();
    }

    public int missCount() {
        return mCache.missCount();
    }

    public int putCount() {
        return mCache.putCount();
    }

    public int size() {
        return mCache.size();
    }

    /**
     * This method replaces the one in BackingLruCache
     */
    protected int sizeOf(K key, V value) {
        // Each entry weighs 1, so maxSize is an element count.
        return 1; // we only work with limit by element count (maxSize)
    }

    /**
     * Backing LruCache that removes the expiry times of removed entries and delegates sizeOf to the outer cache
     */
    private class BackingLruCache extends LruCache<K, V> {

        public BackingLruCache(int maxSize) {
            super(maxSize);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
            // Runs for evictions, explicit removals and replacements alike, so the map never keeps
            // times for keys gone from the LRU; on replacement, put writes the new time right
            // after.
            removeExpiryTime(key);
        }

        @Override
        protected int sizeOf(K key, V value) {
            return ExpiringLruCache.this.sizeOf(key, value);
        }
    }
}
