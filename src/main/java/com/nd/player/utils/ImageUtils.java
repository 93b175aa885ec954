/*
 * Loads images into ImageViews through the shared Universal Image Loader singleton and, once a
 * load completes, swaps in an animated GifDrawable when the disk-cached file starts with a GIF
 * header. displayGifImage adapts the file's own listener interface to the loader's listener and
 * goes through the public displayImage, which hands off to a private overload that can retry once.
 * That overload finds the cached file on disk and checks its first bytes with isGifFile. When no
 * disk file is found, it evicts the URL from the memory cache and loads again with retry turned
 * off.
 */
package com.nd.player.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.player.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

public class ImageUtils {

    /**
     * displayGifImage forwards loader events to this callback set; onLoadingComplete gets a fourth
     * argument, which displayGifImage fills with the requested URL.
     */
    public static interface ImgLoadingLintener {

        public void onLoadingStarted(String imageUri, View view);

        public void onLoadingFailed(String imageUri, View view,
                                    FailReason reason);

        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage, String path);

        public void onLoadingCancelled(String imageUri, View view);

        public void onProgressUpdate(String imageUri, View view, long current,
                                     long total);

        public void onLoadingProgress(long current, long total);
    }

    /**
     * Shared defaults: no placeholder while loading, the failure drawable for an empty URI or a
     * failed load, RGB_565 bitmaps scaled exactly to the view, and caching on disk and in memory;
     * the disk cache matters because the GIF check reads the cached file.
     */
    public static final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)
            .showImageForEmptyUri(R.drawable.interactionplayer_img_failure)
            .showImageOnFail(R.drawable.interactionplayer_img_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Each wrapper method checks imgLoadingLintener for null, so a null listener still displays
     * the image, just without callbacks.
     */
    public static void displayGifImage(final ImageView pImageView, final String pUrl, final ImgLoadingLintener imgLoadingLintener) {
        displayImage(pImageView, pUrl, mOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingFailed(imageUri, view, reason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imgLoadingLintener != null) {
                    // The path argument is pUrl, the URL passed to displayGifImage, not a file
                    // path.
                    imgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage, pUrl);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingCancelled(imageUri, view);
                }
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingProgress(current, total);
                }
            }
        }, new ImageLoadingProgressListener() {
            // The loader reports progress as int counts, which widen to long for the listener.
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
                }
            }
        });
    }

    public static void displayImage(final ImageView pImageView, final String pUrl, final DisplayImageOptions pOptions,
                                    final com.nostra13.universalimageloader.core.listener.ImageLoadingListener pImageLoadingListener, final ImageLoadingProgressListener pProgressListener) {
        // The public entry point always allows one retry after a memory-cache eviction.
        displayImage(pImageView, pUrl, pOptions, pImageLoadingListener, pProgressListener, true);
    }

    /**
     * retryWithClearMemoryCache is true only on the first attempt; the recursive call passes
     * false, so one call loads a URL at most twice.
     */
    private static void displayImage(final ImageView pImageView, final String pUrl, final DisplayImageOptions pOptions,
                                     final com.nostra13.universalimageloader.core.listener.ImageLoadingListener pImageLoadingListener, final ImageLoadingProgressListener pProgressListener, final boolean retryWithClearMemoryCache) {
        ImageLoader.getInstance().displayImage(pUrl, pImageView, pOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View pView) {
                if (pImageLoadingListener != null) {
                    pImageLoadingListener.onLoadingStarted(imageUri, pView);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View pView, FailReason pFailReason) {
                if (pImageLoadingListener != null) {
                    pImageLoadingListener.onLoadingFailed(imageUri, pView, pFailReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View pView, Bitmap pBitmap) {
                // The loader has already put pBitmap on the view; the cached file found by
                // imageUri is what lets a GIF play as an animation instead of a still frame.
                File diskFile = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                if (diskFile != null && diskFile.exists()) {
                    if (isGifFile(diskFile.getAbsolutePath())) {
                        try {
                            GifDrawable gifDrawable =
                                    new GifDrawableBuilder().from(diskFile).build();
                            // A loop count of 1 plays the animation once and then stops.
                            gifDrawable.setLoopCount(1);
                            // The drawable replaces the bitmap in pImageView; on IOException or
                            // OutOfMemoryError the trace is printed and the decoded bitmap stays.
                            pImageView.setImageDrawable(gifDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    // The listener is told of completion with the decoded bitmap whether or not a
                    // GIF drawable was set.
                    if (pImageLoadingListener != null) {
                        pImageLoadingListener.onLoadingComplete(imageUri, pView, pBitmap);
                    }
                } else {
                    // When the retry also finds no disk file, completion is reported with the
                    // decoded bitmap the loader already set.
                    if (retryWithClearMemoryCache) {
                        // Eviction stops the second attempt from being answered by the same
                        // memory-cache entry; the first attempt's completion is not passed on,
                        // only the second one's.
                        MemoryCacheUtil.removeFromCache(pUrl, ImageLoader.getInstance().getMemoryCache());
                        displayImage(pImageView, pUrl, pOptions, pImageLoadingListener, pProgressListener, false);
                    } else if (pImageLoadingListener != null) {
                        pImageLoadingListener.onLoadingComplete(imageUri, pView, pBitmap);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View pView) {
                if (pImageLoadingListener != null) {
                    pImageLoadingListener.onLoadingCancelled(imageUri, pView);
                }
            }

            public void onLoadingProgress(long current, long total) {
                // Only a listener of the assist ImageLoadingListener type, such as the adapter
                // built in displayGifImage, receives this progress; other listeners get nothing
                // here.
                if (pImageLoadingListener instanceof ImageLoadingListener) {
                    ((ImageLoadingListener) pImageLoadingListener).onLoadingProgress(current, total);
                }
            }
        }, pProgressListener);
    }

    /**
     * Returns true when the first three bytes read as "gif" in any letter case, as in the GIF87a
     * and GIF89a headers. A null or empty name returns false without opening a file, and any
     * exception while opening or reading is printed and yields false.
     */
    public static boolean isGifFile(String filename) {
        boolean isGif = false;
        if (TextUtils.isEmpty(filename)) {
            return isGif;
        }
        InputStream stream = null;
        try {
            byte[] head = new byte[3];
            stream = new FileInputStream(filename);
            stream.read(head);
            String header = new String(head);
            isGif = header.equalsIgnoreCase("gif");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether the read succeeded or threw.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isGif;
    }
}
