/*
 * Wraps Universal Image Loader for the collections screens. Shared option sets fix placeholders,
 * caching and decoding; the display methods push a URI into an ImageView with those options and
 * adapt loading and progress events to the single ImageLoadCallback interface. saveImageToGallery
 * copies an image already in the disk cache to the favorite's local path and asks the media
 * scanner to index it, while scaleBitmap and rotateBitmap reshape bitmaps through a Matrix.
 * ImageLoader must be initialised before any display or save call reaches it.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

/**
 * 图片相关工具类
 */
public class ImageUtils {

    /**
     * Shared options for most image loads: placeholder while loading, error image for empty or
     * failed URIs, disk and memory cache, RGB_565 decoding and EXIF rotation. The field is public
     * and not final, so any caller can replace it for every later load.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.general_picture_normal)
            .showImageForEmptyUri(R.drawable.general_picture_error)
            .showImageOnFail(R.drawable.general_picture_error)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Same as defaultOptions, but nothing is shown while loading, so the view keeps its current
     * content until the result arrives.
     */
    public static final DisplayImageOptions noLoadingOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)
            .showImageForEmptyUri(R.drawable.general_picture_error)
            .showImageOnFail(R.drawable.general_picture_error)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Uses the same default drawable for stub, empty and failure. CircleProcessor runs before
     * caching, so the cached bitmap is already the processed one.
     */
    private final static DisplayImageOptions circleOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .preProcessor(new CircleProcessor())
            .considerExifParams(true)
            .build();

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存图片到本地
     *
     * @param url
     * @param favorite
     * @param context
     */
    public static void saveImageToGallery(String url, Favorite favorite, Context context) {
        // A null favorite or an empty url fails at once with a toast, before any cache lookup.
        if (favorite == null || TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.collections_save_image_failed, Toast.LENGTH_SHORT).show();
            // Returns before ImageLoader.getInstance is touched, so this path runs even without an
            // initialised loader.
            return;
        }
        // 获取文件
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Only the disk-cached copy is saved. An image that has only been shown from memory, or
        // never loaded, counts as not downloaded yet.
        File file = DiskCacheUtils.findInCache(url, imageLoader.getDiskCache());
        // Both checks must pass; otherwise the user gets the not-downloaded toast and nothing is
        // written.
        if (file != null && file.exists()) {
            // Stays null only when getPath throws, and that branch returns before the copy.
            File destFile = null;
            try {
                // 生成目标文件，并复制文件内容
                destFile = LocalFileUtil.getPath(context, favorite);
            } catch (IOException e) {
                // The IOException is logged, and the save stops with a failure toast.
                e.printStackTrace();
                // The user sees the same failure toast as for a missing url or favorite.
                Toast.makeText(context, R.string.collections_save_image_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // 复制文件
            Utils.copyfile(file, destFile, true);

            // 在相册中显示
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Asks the media scanner to index the new file so it shows up in the gallery.
            intent.setData(Uri.fromFile(destFile));
            // sendBroadcast returns at once; the media scanner indexes the file on its own
            // schedule.
            context.sendBroadcast(intent);
            Toast.makeText(context, R.string.imcommon_save_complete, Toast.LENGTH_LONG).show();
        } else {
            // Reached when the url has no disk-cache entry, for example when it was loaded with
            // disk caching off.
            Toast.makeText(context, R.string.imcommon_pic_not_dowloadyet, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * @see ImageUtils#displayImageWithCallback(ImageView, String, ImageLoadCallback)
     */
    public static void displayImage4(ImageView image, String uri) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A null listener means load events go nowhere. Use displayImageWithCallback to observe
        // them.
        imageLoader.displayImage(uri, image, defaultOptions, null);
    }

    /**
     * Loads through circleOptions, so missing or failed images show the circle default drawable.
     */
    public static void displayCircleImage(ImageView image, String uri) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // circleOptions sets no bitmap config or scale type, so the loader's default decoding
        // applies to these images.
        imageLoader.displayImage(uri, image, circleOptions);
    }

    /**
     * Uses ImageLoader directly with defaultOptions. One callback receives both the loading events
     * and the progress events.
     */
    public static void displayImageWithCallback(ImageView imageView, String uri, ImageLoadCallback callback) {
        // ImageLoader takes loading and progress listeners as separate objects, so the one
        // callback is wrapped twice.
        ImageLoader.getInstance().displayImage(uri, imageView, defaultOptions, new ImageLoadingCallbackAdapter(callback),
                new ImageProgressCallbackAdapter(callback));
    }

    // 通过公共库的Utils加载图片
    public static void displayImageWithLibCallback(ImageView imageView, String uri, ImageLoadCallback callback) {
        // Same as displayImageWithCallback, but the load goes through Utils.displayImage from the
        // shared library instead of ImageLoader.
        Utils.displayImage(imageView, uri, defaultOptions,
                new ImageLoadingForwarder(callback),
                new ImageProgressForwarder(callback));
    }

    /**
     * The caller supplies the options. The callback may be null, since the delegates check for it.
     */
    public static void displayImageWithOptions(ImageView imageView, String uri, DisplayImageOptions options,
                                               ImageLoadCallback callback) {
        // Passing noLoadingOptions here keeps the view's current content until the new image
        // arrives.
        ImageLoader.getInstance().displayImage(uri, imageView, options,
                new ImageLoadingDelegate(callback),
                new ImageProgressDelegate(callback));
    }

    /**
     * Stretches to exactly newWidth by newHeight without keeping the aspect ratio. Example:
     * 200x100 to 100x100 gives scales 0.5 and 1.0. A source width or height of 0 gives an infinite
     * scale.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The float cast keeps fractional scales: 100 / 200 in int arithmetic would be 0, while
        // the float gives 0.5.
        float widthScale = (float) newWidth / width;
        float heightScale = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        // The filter flag smooths the scaled pixels; when the scales are both 1, as for 100x100 to
        // 100x100, createBitmap can return the source instance itself.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Rotates by orientationDegree. Zero returns the same instance, not a copy.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
        // Only an exact 0 skips the work; 360 still goes through createBitmap and yields a new
        // bitmap.
        if (orientationDegree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The rotation turns about the origin and createBitmap shifts the result to start at 0,0,
        // so a 200x100 bitmap rotated by 90 comes back as 100x200.
        matrix.postRotate(orientationDegree);
        Bitmap finalBitmap = null;
        try {
            finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // Only the allocation is guarded; the stack trace goes to standard error.
            e.printStackTrace();
        }
        // If the rotated copy cannot be allocated, the unrotated input comes back instead, so
        // callers always get a non-null bitmap when the input was non-null.
        return finalBitmap != null ? finalBitmap : bitmap;
    }

    /**
     * Caller-side listener that merges ImageLoader's loading events, per-view progress and byte
     * progress into one interface.
     */
    public interface ImageLoadCallback {

        /**
         * As a plain interface, implementers must provide all six methods even when they need only
         * one.
         */
        void onLoadingStarted(final String url, final View view);

        /**
         * FailReason carries the failure type and the underlying cause from Universal Image
         * Loader.
         */
        void onLoadingFailed(final String url, final View view, final FailReason failReason);

        void onLoadingComplete(final String url, final View view, final Bitmap bitmap);

        void onLoadingCancelled(final String url, final View view);

        /**
         * Progress for a specific view, with current and total as ints.
         */
        void onProgressUpdate(final String url, final View view, final int current, final int total);

        /**
         * Progress as long counts, with no url or view attached.
         */
        void onLoadingProgress(final long current, final long total);
    }
}
