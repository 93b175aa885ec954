/*
 * Shared display helpers for emotion images: one set of loader options, dp/px conversion, and two
 * load entry points that adapt the library's two callback types into the single
 * ImgLoadingLintener. displayImage goes through EmotionImageLoader, while displayGifImage goes
 * through DisplayImageUtils, which adds GIF playback and a one-time retry. hasEmotionMall
 * initialises AppFactory if needed before looking up a component.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 通用Utils
 */
public class CommonUtils {

	/**
	 * Used by both display methods: transparent placeholder while loading, the error picture for
	 * an empty URI or a failure, memory and disk caching, RGB_565 decoding (2 bytes per pixel
	 * instead of 4) and the EXACTLY scale type.
	 */
	public static final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(android.R.color.transparent)
	.showImageForEmptyUri(R.drawable.general_picture_error)
	.showImageOnFail(R.drawable.general_picture_error)
	.cacheOnDisk(true)
	.cacheInMemory(true)  
	.writeLog(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();

	public CommonUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Merges the loading callbacks and the progress callback into one interface, so callers
	 * implement a single object. Every method is forwarded only when the instance passed in is
	 * non-null.
	 */
	public static interface ImgLoadingLintener {
		void onLoadingStarted(String imageUri, View view);

		void onLoadingFailed(String imageUri, View view,
				FailReason failReason);

		void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage);

		void onLoadingCancelled(String imageUri, View view);

		void onLoadingProgress(long current, long total);

		void onProgressUpdate(String imageUri, View view, long current, long total);
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */ 
	public static int dip2px(Context context, float dpValue) { 
		// Adds 0.5 before truncating to round to nearest, e.g. 1.5 dp at density 1.5 gives 2.25 +
		// 0.5 = 2.75, returned as 2.
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int) (dpValue * scale + 0.5f); 
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		// Same rounding in the other direction, e.g. 45 px at density 3 gives 15 + 0.5 = 15.5,
		// returned as 15.
		return (int) (pxValue / scale + 0.5f); 
	}

	/**
	 * 加载图片
	 * @param img
	 * @param imageUrl
	 */
	public static void displayImage(ImageView img, String imageUrl, final ImgLoadingLintener imgLoadingLintener) {
		// Loads through EmotionImageLoader with mOptions; this path does no GIF handling and no
		// retry.
		EmotionImageLoader.getInstance().displayImage(imageUrl, img,
				mOptions, new ImageLoadingListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingCancelled(imageUri, view);
			}

			@Override
			public void onLoadingProgress(long current, long total) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingProgress(current, total);
			}
		}, new ImageLoadingProgressListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {
				// The loader reports progress as int; it is widened to long for the merged
				// interface.
				if (imgLoadingLintener != null)
					imgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
			}
		});
	}

	/**
	 * 显示动态图
	 * @param imageView 图片控件
	 * @param url 显示的图片的url
	 * @param imgLoadingLintener listener
	 */
	public static void displayGifImage(ImageView imageView, String url, final ImgLoadingLintener imgLoadingLintener)
	{
		// Same forwarding as displayImage, but through DisplayImageUtils. There, a GIF in the disk
		// cache replaces the decoded bitmap, and a missing cache file triggers one reload.
		DisplayImageUtils.displayImage(imageView, url, mOptions, new ImageLoadingListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingStarted(imageUri, view);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingFailed(imageUri, view, failReason);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingCancelled(imageUri, view);
			}
			
			@Override
			public void onLoadingProgress(long current, long total) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onLoadingProgress(current, total);
			}
		}, new ImageLoadingProgressListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {
				if (imgLoadingLintener != null)
					imgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
			}
		});
	};

	/**
	 * 是否安装表情商城
	 * @param pContext
	 * @return
	 */
	public static boolean hasEmotionMall(Context pContext){
		// Initialises AppFactory with the application context only when it is not yet initialised.
		// Calling this early therefore sets AppFactory up with a default config as a side effect.
		if (!AppFactory.instance().isInited()) {
			AppFactoryConfig config = new AppFactoryConfig.Builder(pContext.getApplicationContext()).build();
			AppFactory.instance().init(config);
		}
		// The mall counts as installed when the component lookup returns anything non-null.
		return (AppFactory.instance().getComponent("com.nd.social.emotionmall") != null);
	}


}
