/*
 * Evicts a user's avatar images from the Universal Image Loader caches so they are fetched again
 * on next display, keyed by the content-service display URI for each requested size.
 */
package com.nd.android.weiboui;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 微博组件自己存储的 UserAvatar 相关清理
 */
public class AvatarCacheHelper {

    /**
     * Passing no sizes evicts nothing; each size is a separate URI, so every size in use must be
     * listed.
     */
    public static void clearAvatarCache(long uid, CsManager.CS_FILE_SIZE... sizes) {
        for (CsManager.CS_FILE_SIZE size : sizes) {
            String uri = getAvatarUri(uid, size);
            MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
        }
    }

    private static String getAvatarUri(long uid, CsManager.CS_FILE_SIZE size) {
        return ContentServiceAvatarManager.getDisplayUri(uid, size);
    }
}
