/*
 * Frees the shared image loader's in-memory bitmaps when the contacts pages close, while its disk
 * cache stays.
 */
package com.nd.android.mycontact.common;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通讯录页面使用的图片缓存
 */
public final class ImageLoaderConst {

    private ImageLoaderConst() {
    }

    /**
     * 离开通讯录页面时释放内存中的图片缓存（磁盘缓存保留）
     */
    public static void clearCache() {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader has to be initialised before its caches can be touched, so nothing is cleared
        // before any page has set it up.
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }
}
