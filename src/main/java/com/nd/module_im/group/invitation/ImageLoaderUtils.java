/*
 * Wraps Universal Image Loader display calls for invitation images so that failures are logged
 * under the TmImageLoaderUtils tag instead of thrown to the caller. Display options come from
 * ContentServiceAvatarManager, with the caller's placeholder resource.
 */
package com.nd.module_im.group.invitation;

import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoaderUtils {
    /**
     * All members are static, so an instance has no use; constructing one only runs the
     * never-taken Hack branch.
     */
    public ImageLoaderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both parameters except defaultResId are ignored. Avatar display options are always requested
     * with false.
     */
    public static DisplayImageOptions getDisplayOptions(int defaultResId, boolean empty) {
        return ContentServiceAvatarManager.getDisplayOptions(false, defaultResId);
    }

    /**
     * Loads an image with the default thumbnail placeholder. All exceptions are logged and
     * swallowed, so a failed load never reaches the caller.
     */
    public static void displayImage5(String imgPath, ImageView imageView,
                                     ImageLoadingListener listener) {
        try {
            DisplayImageOptions options = getDisplayOptions(
                    R.drawable.editwidget_thumb_image_default, true);
            displayImageWithOptions(imgPath, imageView, options, listener);
        } catch (Exception e) {
            e.printStackTrace();
            // The same exception is reported twice, as a printed stack trace and as a logged
            // message.
            Log.e("TmImageLoaderUtils", e.toString());
        }
    }

    /**
     * Errors thrown synchronously by ImageLoader are logged, not rethrown. Asynchronous failures
     * are reported to the listener.
     */
    public static void displayImageWithOptions(String imgPath, ImageView imageView,
                                    DisplayImageOptions options, ImageLoadingListener listener) {
        try {
            // ImageLoader.getInstance() must be configured before this call, or displayImage
            // throws IllegalStateException, which is caught and logged below.
            ImageLoader.getInstance().displayImage(imgPath, imageView, options, listener);
        } catch (Exception e) {
            Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
        }
    }
}
