/*
 * Shared entry points for showing images through the Universal Image Loader singleton, which must
 * already be configured. Three preset option sets are provided: network images cached in memory
 * and on disk, local images kept in memory only, and small images subsampled by powers of two. All
 * three decode as RGB_565, which takes half the memory of ARGB_8888. Most display and load methods
 * differ only in name and pass DEFAULT_OPTIONS. ImageLoadListener funnels the loader's progress
 * callback into simpler hooks. displayGifImage plays a GIF from the disk-cached file and falls
 * back to the decoded bitmap.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 云相册图片加载：基于 ImageLoader，带内存与磁盘缓存的默认配置
 */
public final class ImageLoader2 {

    /**
     * 加载回调，同时收到下载进度
     */
    public interface ImageLoadListener extends ImageLoadingListener, ImageLoadingProgressListener {
        /**
         * The loader reports progress as int byte counts, which are widened and passed down the
         * chain; for example, 2048 of 8192 bytes ends in onProgress(2048, 8192). An implementer
         * overrides whichever level it needs, and the other levels do nothing. The four loading
         * callbacks have no defaults and must be implemented.
         */
        @Override
        default void onProgressUpdate(String imageUri, View view, int current, int total) {
            onProgressUpdate(imageUri, view, (long) current, (long) total);
        }

        default void onProgressUpdate(String imageUri, View view, long current, long total) {
            onDownloadProgress(current, total);
        }

        /** 下载进度（字节） */
        default void onDownloadProgress(long current, long total) {
            onProgress(current, total);
        }

        default void onProgress(long current, long total) {
        }
    }

    /** 网络图片：内存与磁盘缓存 */
    public static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * The same object as DEFAULT_OPTIONS under a second name.
     */
    public static final DisplayImageOptions defaultOptions = DEFAULT_OPTIONS;

    /** 本地图片：只缓存内存 */
    public static final DisplayImageOptions localImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** 小图 */
    private static final DisplayImageOptions SMALL_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private ImageLoader2() {
    }

    public static void displayImage(ImageView view, String uri) {
        ImageLoader.getInstance().displayImage(uri, view, DEFAULT_OPTIONS);
    }

    public static void displayImage(ImageView view, String uri, ImageLoadListener listener) {
        // The listener is registered both for loading events and for download progress.
        ImageLoader.getInstance().displayImage(uri, view, DEFAULT_OPTIONS, listener, listener);
    }

    public static void displayImage(ImageView view, String uri, DisplayImageOptions options, ImageLoadListener listener) {
        ImageLoader.getInstance().displayImage(uri, view, options, listener, listener);
    }

    public static void displayImageWithOptions(ImageView view, String uri, DisplayImageOptions options,
                                               ImageLoadingListener listener) {
        // Only loading events are reported here, because no progress listener is attached.
        ImageLoader.getInstance().displayImage(uri, view, options, listener);
    }

    /**
     * This method, loadImage, loadPilotImage, loadCover and loadPhoto all make the same call as
     * displayImage(view, uri).
     */
    public static void displayImageUri(ImageView view, String uri) {
        ImageLoader.getInstance().displayImage(uri, view, DEFAULT_OPTIONS);
    }

    public static void displayLocalImage(ImageView view, String uri) {
        // Local files are not copied to the disk cache; they are only kept decoded in memory.
        ImageLoader.getInstance().displayImage(uri, view, localImageOptions);
    }

    public static void loadImage(ImageView view, String uri) {
        ImageLoader.getInstance().displayImage(uri, view, DEFAULT_OPTIONS);
    }

    public static void loadImageSmall(ImageView view, String uri) {
        // Subsampling may give a bitmap smaller than the view, and EXIF orientation is not
        // applied.
        ImageLoader.getInstance().displayImage(uri, view, SMALL_OPTIONS);
    }

    public static void loadPilotImage(ImageView view, String uri) {
        ImageLoader.getInstance().displayImage(uri, view, DEFAULT_OPTIONS);
    }

    public static void loadCover(ImageView view, String uri) {
        ImageLoader.getInstance().displayImage(uri, view, DEFAULT_OPTIONS);
    }

    public static void loadPhoto(ImageView view, String uri) {
        ImageLoader.getInstance().displayImage(uri, view, DEFAULT_OPTIONS);
    }

    /**
     * 加载 GIF：先下载到磁盘缓存，再以 GifDrawable 播放；不是 GIF 时显示普通图片
     */
    public static void displayGifImage(final ImageView view, final String uri, final ImageLoadListener listener) {
        // The image is loaded without binding it to the ImageView, so each callback below forwards
        // the caller's view rather than the one the loader reports; progress goes straight to the
        // listener.
        ImageLoader.getInstance().loadImage(uri, null, DEFAULT_OPTIONS, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                // With disk caching on in DEFAULT_OPTIONS, the loaded original can be looked up in
                // the disk cache by its uri, and GifDrawable can then read its frames from that
                // file.
                File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                boolean shown = false;
                if (file != null && file.exists()) {
                    // A file that GifDrawable cannot parse throws IOException and leaves shown
                    // false.
                    try {
                        view.setImageDrawable(new GifDrawable(file));
                        shown = true;
                    } catch (IOException ignored) {
                        // 不是 GIF
                    }
                }
                // The decoded bitmap is the fallback when there is no cached file or the file is
                // not a GIF.
                if (!shown && loadedImage != null) {
                    view.setImageBitmap(loadedImage);
                }
                if (listener != null) {
                    // The caller hears of completion only after the view already shows its image.
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }
        }, listener);
    }
}
