/*
 * Wraps Universal Image Loader to show images that CsManager addresses by a dentry id and size, in
 * three variants: general icons, headers and vote items. Each display method builds a download URL
 * and lazily creates its own DisplayImageOptions in a field of the shared instance. It then
 * registers a listener that loads the variant's built-in default drawable into the same view when
 * that URL fails. The variants differ only in their default drawable and options field. Runtime
 * exceptions from URL building or the loader are logged instead of thrown, so callers such as list
 * adapters keep running.
 */
package com.nd.android.voteui.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.voteui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * ImageLoader 封装
 */
public class ImageUtil {

    /**
     * Created on the first getInstance call and then reused. It carries the three cached option
     * sets.
     */
    private static ImageUtil instance;


    /**
     * Options for displayIcon, built once by getCacheOpt and also reused for the fallback load.
     */
    private DisplayImageOptions cacheOptions;
    private DisplayImageOptions cacheOptionsForHeader;
    private DisplayImageOptions cacheOptionsForVoteItem;

    private ImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on first use and returns that same instance afterward.
     */
    public static ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }


    /**
     * 显示图片，加载失败时显示默认图
     */
    public void displayIcon(ImageView iv, String dentryId, CsManager.CS_FILE_SIZE size) {

        try {
            // The dentry id and requested size become the download URL. The listener below
            // captures this final copy to match against failures.
            final String uri = CsManager.getDownCsUrlByRangeDen(dentryId, size);
            if (cacheOptions == null) {
                cacheOptions = getCacheOpt();
            }
            String resName = R.drawable.vote_local_image_default + "";
            final String defaultDisplayUri = "drawable://" + resName;
            ImageLoader.getInstance().displayImage(uri, iv, cacheOptions, new ImageLoadingListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Acts only when the failed URI is this request's URL and the view is an
                    // ImageView. The fallback call registers no listener, so a failure of the
                    // default image cannot trigger another fallback.
                    if (uri.equals(s) && view != null && (view instanceof ImageView)) {
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView) view, cacheOptions);
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                public void onLoadingProgress(long current, long total) {

                }
            });
        } catch (RuntimeException ex) {
            Log.e("ERROR", ex.toString(), ex);
        }
    }

    /**
     * Same flow as displayIcon, but using the header default drawable and cacheOptionsForHeader.
     */
    public void displayIconForHeader(ImageView iv, String dentryId, CsManager.CS_FILE_SIZE size) {

        try {
            final String uri = CsManager.getDownCsUrlByRangeDen(dentryId, size);
            if (cacheOptionsForHeader == null) {
                cacheOptionsForHeader = getCacheOptForHeader();
            }
            String resName = R.drawable.vote_local_image_default_for_header + "";
            final String defaultDisplayUri = "drawable://" + resName;
            ImageLoader.getInstance().displayImage(uri, iv, cacheOptionsForHeader, new ImageLoadingListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Uses the same URL check and listener-free fallback as displayIcon, with the
                    // header options.
                    if (uri.equals(s) && view != null && (view instanceof ImageView)) {
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView) view, cacheOptionsForHeader);
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                public void onLoadingProgress(long current, long total) {

                }
            });
        } catch (RuntimeException ex) {
            Log.e("ERROR", ex.toString(), ex);
        }
    }

    /**
     * Same flow as displayIcon, but using the vote-item default drawable and
     * cacheOptionsForVoteItem.
     */
    public void displayIconForVoteItem(ImageView iv, String dentryId, CsManager.CS_FILE_SIZE size) {

        try {
            final String uri = CsManager.getDownCsUrlByRangeDen(dentryId, size);
            if (cacheOptionsForVoteItem == null) {
                cacheOptionsForVoteItem = getCacheOptForVoteItem();
            }
            String resName = R.drawable.vote_local_image_default_for_vote_item + "";
            final String defaultDisplayUri = "drawable://" + resName;
            ImageLoader.getInstance().displayImage(uri, iv, cacheOptionsForVoteItem, new ImageLoadingListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Uses the same URL check and listener-free fallback as displayIcon, with the
                    // vote-item options.
                    if (uri.equals(s) && view != null && (view instanceof ImageView)) {
                        ImageLoader.getInstance().displayImage(defaultDisplayUri, (ImageView) view, cacheOptionsForVoteItem);
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                public void onLoadingProgress(long current, long total) {

                }
            });
        } catch (RuntimeException ex) {
            Log.e("ERROR", ex.toString(), ex);
        }
    }


    /**
     * Builds options that show the default drawable while loading, for an empty URI and on
     * failure, and that cache images both in memory and on disk. The null check repeats the
     * caller's, so a direct call also reuses the first instance.
     */
    private DisplayImageOptions getCacheOpt() {
        if (cacheOptions == null) {
            cacheOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.vote_local_image_default) // resource or drawable// 加载中的图像
                    .showImageForEmptyUri(R.drawable.vote_local_image_default)  // resource or drawable// 空 URI
                    .showImageOnFail(R.drawable.vote_local_image_default)// resource or drawable// 加载失败，无论由于什么原因
                    .cacheInMemory(true)// 内存缓存
                    .cacheOnDisk(true)// 硬盘缓存
                    .build();
        }
        return cacheOptions;
    }


    /**
     * Header counterpart of getCacheOpt, using the header default drawable for all three
     * placeholder states.
     */
    private DisplayImageOptions getCacheOptForHeader() {
        if (cacheOptionsForHeader == null) {
            cacheOptionsForHeader = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.vote_local_image_default_for_header) // resource or drawable// 加载中的图像
                    .showImageForEmptyUri(R.drawable.vote_local_image_default_for_header)  // resource or drawable// 空 URI
                    .showImageOnFail(R.drawable.vote_local_image_default_for_header)// resource or drawable// 加载失败，无论由于什么原因
                    .cacheInMemory(true)// 内存缓存
                    .cacheOnDisk(true)// 硬盘缓存
                    .build();
        }
        return cacheOptionsForHeader;
    }

    /**
     * Vote-item counterpart of getCacheOpt, using the vote-item default drawable for all three
     * placeholder states.
     */
    private DisplayImageOptions getCacheOptForVoteItem() {
        if (cacheOptionsForVoteItem == null) {
            cacheOptionsForVoteItem = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.vote_local_image_default_for_vote_item) // resource or drawable// 加载中的图像
                    .showImageForEmptyUri(R.drawable.vote_local_image_default_for_vote_item)  // resource or drawable// 空 URI
                    .showImageOnFail(R.drawable.vote_local_image_default_for_vote_item)// resource or drawable// 加载失败，无论由于什么原因
                    .cacheInMemory(true)// 内存缓存
                    .cacheOnDisk(true)// 硬盘缓存
                    .build();
        }
        return cacheOptionsForVoteItem;
    }


    /**
     * Returns a cache subdirectory named "vote" from StorageUtils, resolved with the application
     * context obtained from AppFactory.
     */
    private File getCacheImageFilePath() {
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), "vote");
    }

}
