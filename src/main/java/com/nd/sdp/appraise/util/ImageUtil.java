/*
 * Deprecated helper that shows an image from a URL with given loading, empty-URL and failure
 * drawables. setImage calls initConfig on every request. initConfig builds the configuration and
 * display options on first use and passes the configuration to the same ImageLoader singleton that
 * AppraiseImageLoader also initialises.
 */
package com.nd.sdp.appraise.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

@Deprecated
public class ImageUtil {

	private static ImageLoaderConfiguration mConfiguration = null;
	private static DisplayImageOptions mOptions = null;
	
	private static void initConfig(Context context, int loadingResId, int emptyResId, int failResId)
	{
		if (mConfiguration == null)
		{
			// Bitmaps kept in memory are capped at 480 x 480 and four threads download. The
			// frequency-limited cache holds 4 * 512 * 1024 = 2097152 bytes, and connections time
			// out after 5000 ms to connect and 30000 ms to read.
			mConfiguration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
			.memoryCacheExtraOptions(480, 480) // max width, max height
			.threadPoolSize(4)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new UsingFreqLimitedMemoryCache(4 * 512 * 1024)) // You can pass your own memory cache implementation
			.imageDownloader(new BaseImageDownloader(context.getApplicationContext(), 5 * 1000, 30 * 1000))
			.imageDecoder(new BaseImageDecoder(true))
			.writeDebugLogs()
			.build();
		}
		
		// The drawable ids are fixed by the first call; later calls with other ids still get the
		// first ones.
		if (mOptions == null)
		{					
			// These options skip the disk cache, stretch exactly to the view, decode as RGB_565 at
			// 2 bytes per pixel and fade in over 1000 ms.
			mOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(loadingResId) // resource or drawable
			.showImageForEmptyUri(emptyResId) // resource or drawable
			.showImageOnFail(failResId) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(1000))
			.build();
		}

		ImageLoader.getInstance().init(mConfiguration);
	}

	public static void setImage( Context context, ImageView view, String imageUrl,
			int loadingResId, int emptyResId, int failResId) {

		initConfig(context, loadingResId, emptyResId, failResId);

		ImageLoader.getInstance().displayImage(imageUrl, view, mOptions);
	}
	
	public static int dip2px(Context context, float dpValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        // Same rounding as AppraiseLibUtils.dip2px, but accepts fractional dp values.
        return (int) (dpValue * scale + 0.5f); 
    } 

}
