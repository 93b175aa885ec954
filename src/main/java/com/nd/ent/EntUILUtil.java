/*
 * Displays user avatars through the Universal Image Loader singleton, using one set of display
 * options that is built on first use and then shared. The options round the image, cache it in
 * memory and on disk, and show the default avatar while loading, on failure and when the URL is
 * null.
 */
package com.nd.ent;

import android.content.Context;
import android.widget.ImageView;

import com.nd.ent.sdputil.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片显示（Universal Image Loader）
 */
public final class EntUILUtil {
    /**
     * Built lazily by avatarOptions under the class lock, then reused for every avatar request.
     */
    private static DisplayImageOptions sAvatarOptions;

    private EntUILUtil() {
    }

    private static synchronized DisplayImageOptions avatarOptions() {
        if (sAvatarOptions == null) {
            // A corner radius far larger than any avatar makes the rounded displayer draw the
            // corners fully rounded.
            sAvatarOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ent_sdp_util_default_avatar)
                    .showImageForEmptyUri(R.drawable.ent_sdp_util_default_avatar)
                    .showImageOnFail(R.drawable.ent_sdp_util_default_avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(Integer.MAX_VALUE / 2))
                    .build();
        }
        return sAvatarOptions;
    }

    /**
     * 显示用户头像（内容服务上的头像，取 80 像素规格）；没有时显示默认头像
     */
    public static void displayAvatar(Context context, ImageView imageView, long userId) {
        if (imageView == null) {
            return;
        }
        // The loader cannot be used before it is initialized, so the default avatar is set
        // directly and no load is attempted.
        if (!ImageLoader.getInstance().isInited()) {
            imageView.setImageResource(R.drawable.ent_sdp_util_default_avatar);
            return;
        }
        // A user id of zero or below gives a null URL, which the options show as the default
        // avatar, while a positive id asks the content service for the 80-pixel version.
        String url = userId > 0 ? CsManager.getRealAvatar(userId, null, 80) : null;
        ImageLoader.getInstance().displayImage(url, imageView, avatarOptions());
    }
}
