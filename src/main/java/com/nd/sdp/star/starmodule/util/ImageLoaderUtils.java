/*
 * Hands out Universal Image Loader display options that cache in memory and on disk and decode as
 * RGB_565. Each pixel size, the round style and the plain style maps to one shared options object,
 * built lazily on first request. The methods are synchronized because the map and both fields are
 * shared by all callers.
 */
package com.nd.sdp.star.starmodule.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载选项；同一尺寸返回同一个选项对象，这样按选项清除缓存时对应的是同一份缓存
 */
public final class ImageLoaderUtils {

    /**
     * Keyed by side length in pixels; entries are never removed.
     */
    private static final Map<Integer, DisplayImageOptions> SIZED = new HashMap<>();
    private static DisplayImageOptions sCircle;
    private static DisplayImageOptions sCommon;

    private ImageLoaderUtils() {
    }

    private static DisplayImageOptions.Builder base() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 某一边长（像素）的头像选项
     */
    public static synchronized DisplayImageOptions getOptions(int size) {
        DisplayImageOptions options = SIZED.get(size);
        if (options == null) {
            // The size travels to the downloader as its extra value.
            options = base().extraForDownloader(size).build();
            SIZED.put(size, options);
        }
        return options;
    }

    public static synchronized DisplayImageOptions getCircleDisplayOptions() {
        if (sCircle == null) {
            // A corner radius far larger than any bitmap rounds the corners as much as possible,
            // so a square image shows as a circle.
            sCircle = base().displayer(new RoundedBitmapDisplayer(Integer.MAX_VALUE / 2)).build();
        }
        return sCircle;
    }

    public static synchronized DisplayImageOptions getCommonImageOption() {
        if (sCommon == null) {
            sCommon = base().build();
        }
        return sCommon;
    }
}
