/*
 * Static helpers shared across the microblog module: the current user id and display name from
 * UCManager, lazily built image-loader display options, a factory for picture long-click menus,
 * cache and audio directories, and an org id pair where -1 means unset. All state is static, so
 * values one caller sets, such as appContext or the org ids, are seen by every other caller.
 */
package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class WeiboUtils {

    /**
     * Set by WeiboInitializer.initConfig; null until that runs.
     */
    public static Context appContext = null;
    public static PermissionConfigInfo permissionConfigInfo = null;

    private static String cacheDirName = "weibo";
    private static String audioDirName = "audio";

    /**
     * 128 MiB, i.e. 134,217,728 bytes.
     */
    private static int maxDiscCacheSize = 1024 * 1024 * 128;

    private static DisplayImageOptions imageOptions = null;
    private static DisplayImageOptions plainImageOptions = null;
    private static ImageLoadingListener imageLoadingListener = null;
    private static HashMap<String, String> defaultParams = null;

    public static long invalidId = -1L;
    private static long orgId = -1L;
    private static long vOrgId = -1L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns 0 when no user is signed in or the current user has no user object.
     */
    public static long getCurrentUid() {
        if (UCManager.getInstance().getCurrentUser() == null
                || UCManager.getInstance().getCurrentUser().getUser() == null)
            return 0;
        return UCManager.getInstance().getCurrentUser().getUser().getUid();
    }

    /**
     * Falls back to the uid as text when no display name is available, so with nobody signed in it
     * returns "0".
     */
    public static String getShowName() {

        String showName = null;
        if (UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getUser() != null) {
            showName = UserExt.getDisplayName(UCManager.getInstance().getCurrentUser().getUser());
            if (!TextUtils.isEmpty(showName))
                return showName;
        }
        return "" + getCurrentUid();
    }

    /**
     * Synchronized lazy init, so concurrent first calls share one instance. Images are cached in
     * memory and on disk, downscaled by an integer sample factor and rotated per EXIF, with
     * placeholders for loading, empty URIs and failures.
     */
    public static synchronized DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.weibo_image_loading)
                    .showImageForEmptyUri(R.drawable.weibo_image_failed)
                    .showImageOnFail(R.drawable.weibo_image_failed)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .build();
        }

        return imageOptions;
    }

    /**
     * Same caching and decoding, but without placeholder drawables.
     */
    public static synchronized DisplayImageOptions getPlainImageOptions() {
        if (plainImageOptions == null) {
            plainImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在磁盘中
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .build();// 构建完成
        }

        return plainImageOptions;
    }

    /**
     * Builds a new listener on every call, with menu items in the order view in browser, QR
     * detection, save.
     */
    public static synchronized PluginPictureLongClickListener createLongClickListener(Context context) {
        PluginPictureLongClickListener picLongClickListener = new PluginPictureLongClickListener.Builder(context)
                .addLongClickItem( new ViewInBrowseClickItem() )
                .addLongClickItem( new QRDetectClickItem() )
                .addLongClickItem( new SaveClickItem() )
                .build();
        return picLongClickListener;
    }

    /**
     * Uses the AppFactory application context, not appContext, to get a per-app cache subdirectory
     * named "weibo".
     */
    public static File getCacheDir() {
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance()
                .getApplicationContext(), cacheDirName);
    }

    /**
     * One shared mutable map, so any entry a caller adds is seen by every later caller.
     */
    public static synchronized HashMap<String, String> getDefaultParams() {

        if (defaultParams == null) {
            defaultParams = new HashMap<String, String>();
            defaultParams.put("range", "");
        }

        return defaultParams;
    }

    public static void setOrgIds(long orgId, long vOrgId) {
        WeiboUtils.orgId = orgId;
        WeiboUtils.vOrgId = vOrgId;
    }

    public static void clearOrgIds() {
        WeiboUtils.orgId = -1L;
        WeiboUtils.vOrgId = -1L;
    }

    /**
     * True only when both ids have been set to something other than -1.
     */
    public static boolean hasOrgIds() {
        return WeiboUtils.orgId != -1L && WeiboUtils.vOrgId != -1L;
    }

    public static long getOrgId() {
        return orgId;
    }

    public static long getVOrgId() {
        return vOrgId;
    }

    /**
     * Creates the cache directory and then its "audio" child when they are absent, and returns the
     * latter.
     */
    public static File getAudioDir() {

        File parentDir = getCacheDir();
        if (!parentDir.exists())
            parentDir.mkdirs();

        File audioFile = new File(parentDir, WeiboUtils.audioDirName);
        if (!audioFile.exists())
            audioFile.mkdirs();

        return audioFile;
    }

    /**
     * Only builds the path, so dentry id "abc" gives audio/abc.amr; the file itself is not
     * created.
     */
    public static File getAudioFile(String dentryId) {

        return new File(WeiboUtils.getAudioDir(), dentryId + ".amr");
    }

    public static boolean isGuest2() {
        return UCManager.getInstance().isGuest();
    }
}
