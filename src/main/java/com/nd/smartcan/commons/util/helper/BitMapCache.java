/*
 * Process-wide LRU cache of bitmaps by string key, measured in kilobytes: capacity is an eighth of
 * the heap limit but at least 1024 KB, and each entry weighs its byte count in KB.
 */
package com.nd.smartcan.commons.util.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存中的位图缓存。总大小为可用堆内存的八分之一，按最近使用淘汰。
 */
public final class BitMapCache {
    private static final BitMapCache INSTANCE = new BitMapCache();

    private final LruCache<String, Bitmap> mCache;

    private BitMapCache() {
        // For example, a 256 MB heap limit gives 268435456 / 1024 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The floor of 1 makes bitmaps under 1 KB still count toward the limit.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static BitMapCache getInstance() {
        return INSTANCE;
    }

    /**
     * The cached bitmap, or null when there is none or it was recycled.
     */
    public Bitmap getBitmapCacheByKey(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = mCache.get(key);
        // Recycled bitmaps are dropped on read, so they are never handed out.
        if (bitmap != null && bitmap.isRecycled()) {
            mCache.remove(key);
            return null;
        }
        return bitmap;
    }

    public void addBitmapCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mCache.put(key, bitmap);
        }
    }
}
