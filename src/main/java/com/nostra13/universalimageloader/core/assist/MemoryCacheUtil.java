package com.nostra13.universalimageloader.core.assist;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * The memory cache helper under the name that older callers import.
 */
public final class MemoryCacheUtil {

    /**
     * Private, so the class is never instantiated. It only holds a static forwarding method.
     */
    private MemoryCacheUtil() {
    }

    /** Removes every cached size of the image of this URI. */
    public static void removeFromCache(String imageUri, MemoryCache memoryCache) {
        MemoryCacheUtils.removeFromCache(imageUri, memoryCache);
    }
}
