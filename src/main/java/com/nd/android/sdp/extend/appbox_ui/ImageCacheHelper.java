/*
 * Holds shared image-loading setup for the app box. It keeps a disk cache in the app's AppBox
 * cache directory and display options that show the default app icon while loading, for empty URIs
 * and on failure, with memory and disk caching enabled. init2 configures the global ImageLoader
 * with that disk cache only if nothing has initialised it yet. AppListAdapter uses displayOptions,
 * and AppboxComponent reports getCacheDirectory.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageCacheHelper {
    public static final DisplayImageOptions displayOptions;
    private static final DiskCache discCache;
    private static boolean initialized;

    static {
        // Runs at class load, so AppFactory's application context must already be available when
        // this class is first used.
        discCache = new UnlimitedDiskCache(getCacheDirectory());
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.appbox_icon_default)
                .showImageOnLoading(R.drawable.appbox_icon_default)
                .showImageForEmptyUri(R.drawable.appbox_icon_default)
                .showImageOnFail(R.drawable.appbox_icon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static void init2(Context context) {
        // The flag makes only the first call do any work; later calls return at once.
        if (!initialized) {
            initialized = true;

            // If ImageLoader was already initialised elsewhere, that configuration is kept and
            // this disk and memory cache are not installed, though the notification icons below
            // are still set.
            if (!ImageLoader.getInstance().isInited()) {
                // Thread priority NORM_PRIORITY - 2 is 5 - 2 = 3. The LRU memory cache holds 4 *
                // 1024 * 1024 = 4,194,304 bytes, and LIFO loads the most recently requested images
                // first.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        .diskCache(discCache)
                        .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();
                ImageLoader.getInstance().init(config);
            }
            UpgradeManager.setNotificationIcon(R.drawable.appbox_icon_sys_bar_download, R.drawable.appbox_icon_sys_bar_download);
        }
    }


    public static File getCacheDirectory() {
        // Per-app AppBox subdirectory resolved from the application context; AppboxComponent
        // reports the same path in its cache-info reply.
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), "AppBox");
    }
}
