package com.nd.android.weiboui;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 微博组件自己存储的 UserAvatar 相关清理
 */
public class AvatarCacheHelper {

    /**
     * Removes the avatar from both memory and disk caches for each size given; with no sizes
     * nothing is cleared.
     */
    public static void clearAvatarCache(long uid, CsManager.CS_FILE_SIZE... sizes) {
        for (CsManager.CS_FILE_SIZE size : sizes) {
            String uri = getAvatarUri(uid, size);
            ImageLoader.getInstance().removeFromMemCache(uri);
            // The disk removal uses the same display options as loading, so it targets the same
            // cache entry.
            ImageLoader.getInstance().removeFromDiscCache(
                    ContentServiceAvatarManager.getDisplayOptions(true, R.drawable.contentservice_ic_circle_default),
                    uri);
        }
    }

    private static String getAvatarUri(long uid, CsManager.CS_FILE_SIZE size) {
        return ContentServiceAvatarManager.getDisplayUri(uid, size);
    }
}
