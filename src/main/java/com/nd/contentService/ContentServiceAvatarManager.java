/*
 * Static helpers that turn a user id into an avatar URL through UserAvatarDao and show it with the
 * global ImageLoader. The display methods default to a circular avatar at size 80. A default
 * drawable shows while loading, on failure and for an empty URI. Display options are rebuilt on
 * every call.
 */
package com.nd.contentService;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * <b>说明：</b>用户头像：头像地址由用户中心的头像服务给出，用 ImageLoader 显示；默认显示为圆形，
 * 加载中、失败、无头像时显示默认头像。
 */
public final class ContentServiceAvatarManager {

    private static final CsManager.CS_FILE_SIZE DEFAULT_SIZE = CsManager.CS_FILE_SIZE.SIZE_80;

    private ContentServiceAvatarManager() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 默认尺寸（80）的头像地址
     */
    public static String getDisplayUri(long uid) {
        return getDisplayUri(uid, DEFAULT_SIZE);
    }

    /**
     * @param size 头像尺寸，null时取原图
     */
    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        // A null size passes 0 to the DAO, which the javadoc above describes as the original
        // image.
        return new UserAvatarDao().getAvatar(uid, null, size == null ? 0 : size.getSize());
    }

    public static void displayAvatar(long uid, ImageView imageView) {
        displayAvatar(uid, imageView, true, DEFAULT_SIZE);
    }

    public static void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        displayAvatar(uid, imageView, true, size);
    }

    /**
     * @param circle true 显示为圆形
     */
    public static void displayAvatar(long uid, ImageView imageView, boolean circle, CsManager.CS_FILE_SIZE size) {
        if (imageView == null) {
            return;
        }
        // uid 0 has no avatar: the empty uri shows the default picture
        String uri = uid == 0 ? "" : getDisplayUri(uid, size);
        ImageLoader.getInstance().displayImage(uri, imageView, getDisplayOptions(circle));
    }

    public static DisplayImageOptions getDisplayOptions(boolean circle) {
        // The circular default drawable goes with circular display, the plain one otherwise.
        return getDisplayOptions(circle, circle ? R.drawable.contentservice_ic_circle_default : R.drawable.contentservice_ic_default);
    }

    /**
     * @param defaultResId 加载中、失败、无地址时显示的图片
     */
    public static DisplayImageOptions getDisplayOptions(boolean circle, int defaultResId) {
        // RGB_565 uses 2 bytes per pixel instead of 4 but has no alpha. Memory and disk caching
        // are both on.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageOnFail(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (circle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }
}
