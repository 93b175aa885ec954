/*
 * Sets up the process-wide Universal Image Loader singleton with one shared configuration: lowered
 * thread priority, MD5-named disk cache files, a 4 MB LRU memory cache and last-in-first-out task
 * order.
 */
package com.nd.android.flower;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class ImageLoaderHelper {

    public static void initImageLoader(Context context) {
        // Priority is NORM_PRIORITY (5) minus 2, so 3, which lets loader threads yield to the UI
        // thread; 4 * 1024 * 1024 caps the memory cache at 4,194,304 bytes; LIFO serves the newest
        // requests first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

}
