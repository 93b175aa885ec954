/*
 * Configures the global Universal Image Loader instance. It makes sure the cache directory exists,
 * then builds a configuration with a 4 MB LRU memory cache, MD5-named disk cache files, lowered
 * thread priority and last-in-first-out task order, and installs it. Any exception is only
 * printed.
 */
package com.nd.sdf.activityui.common.commonInterface.imageloader.impl;

import android.content.Context;

import com.nd.sdf.activityui.common.commonInterface.imageloader.IActInitImageLoader;
import com.nd.sdf.activityui.ui.utils.ActFileHelp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ActActInitImageLoaderImp implements IActInitImageLoader {
    public ActActInitImageLoaderImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initImageLoader(Context context) {
        try {
            ImageLoaderConfiguration config = null;
            File cacheDir = ActFileHelp.getCacheDir(context);
            // mkdir creates only the last path segment, so the parent directory must already
            // exist; its result is not checked.
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }

            // The passed context only locates the cache directory, while the builder takes the
            // application context from SdkManager. NORM_PRIORITY - 2 is 5 - 2 = 3, and 4 * 1024 *
            // 1024 is 4,194,304 bytes.
            config = new ImageLoaderConfiguration.Builder(SdkManager.sharedManager().getApp().getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2).diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build();

            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
