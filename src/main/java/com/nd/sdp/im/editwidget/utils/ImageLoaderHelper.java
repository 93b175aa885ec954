/*
 * Shows images in ImageViews through Universal Image Loader, using display options from
 * ContentServiceAvatarManager with the editwidget default thumbnail as placeholder. Exceptions
 * thrown while building the options or starting the load are caught and logged, not passed to the
 * caller.
 */
package com.nd.sdp.im.editwidget.utils;

import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.im.editwidget.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoaderHelper {
	public static DisplayImageOptions getDefaultDisplayOptions(int defaultid, boolean isRound) {
		// Options come from the avatar manager with false and the given drawable id as arguments.
		return ContentServiceAvatarManager.getDisplayOptions(false, defaultid);
	}

	public static void displayImageWithDefault(String url, final ImageView imgView, ImageLoadingListener listener) {
		try {
			final DisplayImageOptions options = getDefaultDisplayOptions(R.drawable.editwidget_thumb_image_default, true);
			displayImage6(url, imgView, options, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void displayImage6(String url, final ImageView imageView, final DisplayImageOptions options,
			ImageLoadingListener listener) {
		try {
			// Loading runs asynchronously and reports to the listener; only exceptions thrown
			// synchronously by this call are caught below.
			ImageLoader.getInstance().displayImage(url, imageView, options, listener);
		} catch (Exception e) {
			Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
		}
		
	}
}
