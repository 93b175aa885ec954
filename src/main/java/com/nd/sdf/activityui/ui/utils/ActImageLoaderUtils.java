/*
 * Wraps the shared Universal Image Loader for activity images and avatars. An instance, usually
 * the holder singleton, initialises the global ImageLoader on demand through
 * getImageLoaderUtilInstance, using the supplied initialiser or a default one. It also builds
 * display options with one placeholder for loading and for empty URIs. The static
 * loadImageByDentryId methods turn a content-service dentry ID into a download URL and display it.
 * They rely on the global loader having been initialised beforehand.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.commonInterface.imageloader.IActInitImageLoader;
import com.nd.sdf.activityui.common.commonInterface.imageloader.impl.ActActInitImageLoaderImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

/**
 * 图片加载工具类
 */
public final class ActImageLoaderUtils {
    private static final String TAG = ActImageLoaderUtils.class.getName();

    public static final int AvastaSize = 80;

    private static final String ACTIVITY_IMAGE_CACHE_DIR = "activity";

    public ActImageLoaderUtils() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    /**
     * Lazy holder: the instance is created when getInstance first touches this class, and class
     * initialisation makes that step thread-safe.
     */
    private static class SingletonHolder {
        private static final ActImageLoaderUtils INSTANCE = new ActImageLoaderUtils();
    }

    public static ActImageLoaderUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取默认的配置
     *
     * @param defaultImg   默认的显示的图片
     * @param isCacheLocal 是否缓存本地
     * @return DisplayImageOptions
     */
    public DisplayImageOptions getDefaultImageOptions(int defaultImg, boolean isCacheLocal) {
        // showImageOnFail is set twice and the later call wins, so failed loads show
        // act_activity_list_icon_picture_failure instead of defaultImg; memory and disk caching
        // both follow isCacheLocal.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultImg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defaultImg)      // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(defaultImg)   // 设置图片在加载过程中的图片
                .showImageForEmptyUri(defaultImg) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(isCacheLocal)      // 设置下载的图片是否缓存在内存中
                .showImageOnFail(R.drawable.act_activity_list_icon_picture_failure)
                .cacheOnDisk(isCacheLocal)        //设置下载的图片是否缓存在SD卡中
                .build();
    }

    /**
     * ImageLoader 获取
     * @param context Context
     * @return ImageLoader
     */
    private ImageLoader getImageLoaderInstance(Context context, IActInitImageLoader iInitImageLoader) {
        // The initialiser runs only while the global loader is not set up, so later calls with a
        // different initialiser have no effect.
        if (!ImageLoader.getInstance().isInited()) {
            iInitImageLoader = null == iInitImageLoader ? new ActActInitImageLoaderImp() : iInitImageLoader;
            iInitImageLoader.initImageLoader(context);
        }
        return ImageLoader.getInstance();
    }

    /**
     * Returns this for chaining, so a caller can initialise the loader and then call displayImage
     * on the result.
     */
    public ActImageLoaderUtils getImageLoaderUtilInstance(Context context, IActInitImageLoader iInitImageLoader) {
        getImageLoaderInstance(context, iInitImageLoader);
        return this;
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener, HashMap<String, String> requestPropertyHashMap) {
        try {
            // Builds a copy of the options with the map attached as the downloader's extra for
            // this request, leaving the caller's options object as it was.
            ImageLoader.getInstance().displayImage(uri, imageAware, new DisplayImageOptions.Builder().cloneFrom(options).extraForDownloader(requestPropertyHashMap).build(), listener);
        } catch (Exception pE) {
            // Any failure is logged and not rethrown, so the image view is left as it was.
            Logger.e(TAG, "displayeImage error : " + pE.toString());

        }
    }

    /**
     * 根据dentry来加载图片
     *
     * @param pContext    Context
     * @param pImageView  ImageView
     * @param pDentryId   图片Dentry ID
     * @param pOptions    DisplayImageOptions
     */
    public static void loadImageByDentryId(Context pContext, ImageView pImageView, String pDentryId, DisplayImageOptions pOptions) {
        String url = CsManager.getDownCsUrlByRangeDen(pDentryId);
        Log.d(TAG, "url is " + url);
        // Uses the global loader directly, so it must already be initialised, for example through
        // getImageLoaderUtilInstance; the null listener means no load callbacks.
        ImageLoader.getInstance().displayImage(url, pImageView, pOptions, null);
    }

    public static void loadImageByDentryId(ImageView pImageView, String pDentryId) {
        String url = CsManager.getDownCsUrlByRangeDen(pDentryId);
        Log.d(TAG, "url is " + url);
        // Defaults to the list-picture placeholder, with memory and disk caching on.
        DisplayImageOptions defaultImageOptions = getInstance().getDefaultImageOptions(
                R.drawable.act_activity_list_icon_picture_default, true);
        ImageLoader.getInstance().displayImage(url, pImageView, defaultImageOptions, null);
    }

    /**
     * context is not used; the avatar is looked up and shown by user ID alone.
     */
    public void diplayAvatar(Context context, ImageView imageView, long uid){
        ContentServiceAvatarManager.displayAvatar(uid, imageView);
    }
}
