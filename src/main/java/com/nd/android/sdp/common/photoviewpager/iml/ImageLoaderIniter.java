package com.nd.android.sdp.common.photoviewpager.iml;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * Makes sure Universal Image Loader is set up before the viewer loads pictures.
 */
public enum ImageLoaderIniter {
    /**
     * The single enum constant makes this a process-wide singleton.
     */
    INSTANCE;

    /**
     * Sets up the loader with memory and disk caching unless it already is.
     */
    public synchronized void init() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            return;
        }
        Context context = AppContextUtils.getContext();
        // EXIF orientation is applied, so rotated camera photos show upright.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        loader.init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build());
    }

    /**
     * The file the loader keeps the picture of this url in on disk, or null when it is not cached.
     */
    public File getPicDiskCache(String url) {
        // init runs first because the disk cache exists only after the loader is set up.
        init();
        return DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
    }
}
