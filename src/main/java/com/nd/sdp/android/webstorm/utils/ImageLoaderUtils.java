/*
 * Helpers for Universal Image Loader: a shared display option for the picture viewer, and a
 * converter that turns percent-encoded paths into URIs the loader can open.
 */
package com.nd.sdp.android.webstorm.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 图片地址处理
 */
public final class ImageLoaderUtils {

    /**
     * 图片浏览用：内存和磁盘都缓存，按原图比例缩到视图大小
     */
    public static final DisplayImageOptions OPTION_PICTURE_EXPLORER = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private ImageLoaderUtils() {
    }

    /**
     * 把网页传来的编码过的本地图片地址解码；本地路径补成 file:// 地址
     */
    public static String getDecodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String decoded;
        try {
            // "%2Fsdcard%2Fa.jpg" decodes to "/sdcard/a.jpg". A malformed escape such as a stray
            // "%" throws IllegalArgumentException, and then the raw url is kept.
            decoded = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            decoded = url;
        }
        if (decoded.startsWith("/")) {
            decoded = "file://" + decoded;
        }
        return decoded;
    }
}
