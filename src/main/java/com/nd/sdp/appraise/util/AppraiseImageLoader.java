/*
 * Shows remote images in ImageView widgets through the shared Universal Image Loader singleton:
 * content-service files by dentry id with a loading placeholder, and user avatars by user id drawn
 * as circles. Each public display method first calls checkConfig so the loader is initialised. It
 * then resolves a URL and passes a per-call copy of a lazily built base option set, plus a
 * downloader extra map.
 */
package com.nd.sdp.appraise.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.appraise.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

public final class AppraiseImageLoader {
	private static DisplayImageOptions prizeDisplayOption;
	private static DisplayImageOptions avatarDisplayOption;
	private static ImageLoaderConfiguration mConfiguration;

	/**
	 * A non-null mConfiguration marks the singleton as initialised, so init runs once. Threads run
	 * at priority 3 (5 minus 2), the LRU memory cache holds 4 * 1024 * 1024 = 4194304 bytes, and
	 * LIFO loads the newest request first.
	 */
	private static void checkConfig(Context mContext) {
		if (mConfiguration == null) {
			mConfiguration = new ImageLoaderConfiguration.Builder(
					mContext.getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();

			ImageLoader.getInstance().init(mConfiguration);
		}
	}
	
	public static void loadByDentryId(Context context,ImageView imageView,String dentryId,CS_FILE_SIZE size){
		checkConfig(context);
		String url=CsManager.getDownCsUrlByRangeDen(dentryId,size);
		// Cloning leaves the shared base options unchanged, so only this request gets the
		// downloader extra.
		ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder().cloneFrom(getPrizeDisplayOption(context)).extraForDownloader(getHttpHashMap()).build());
	}
	
	public static void loadByDentryId(Context context,ImageView imageView,String dentryId){
		// Defaults to CS_FILE_SIZE.SIZE_80.
		loadByDentryId(context,imageView, dentryId,CS_FILE_SIZE.SIZE_80);
	}

	public static void displayAvatar(Context context, ImageView imageView,
			long uid, ImageSize size) {
		checkConfig(context);

		// Passes the enum's integer, e.g. 120 for SIZE_120, with null as the middle argument.
		String url = UCManager.getInstance().getAvatarWithUid(uid, null,
				size.getValue());
		ImageLoader.getInstance().displayImage(url, imageView,
				new DisplayImageOptions.Builder().cloneFrom(getAvatarDisplayOption(context)).extraForDownloader(getHttpHashMap()).build());
	}

	public static void displayAvatar(Context context, ImageView imageView,
			long uid) {
		AppraiseImageLoader.displayAvatar(context, imageView, uid,
				ImageSize.SIZE_80);
	}

	/**
	 * Built once and reused. It waits 500 ms before loading, shows default_avatar while loading
	 * and on failure, and draws through CircleBitmapDisplayer.
	 */
	private static DisplayImageOptions getAvatarDisplayOption(Context context) {
		if (avatarDisplayOption == null) {
			avatarDisplayOption = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).delayBeforeLoading(500)
					.showImageOnLoading(R.drawable.default_avatar)
					.showImageOnFail(R.drawable.default_avatar)
					.displayer(new CircleBitmapDisplayer()).build();

		}

		return avatarDisplayOption;
	}

	/**
	 * Built once like the avatar options, but with no delay and no circle. It shows the loading
	 * drawable both while loading and on failure.
	 */
	private static DisplayImageOptions getPrizeDisplayOption(Context context) {
		if (prizeDisplayOption == null) {
			prizeDisplayOption = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.showImageOnLoading(R.drawable.loading)
					.showImageOnFail(R.drawable.loading)
					.build();
		}
		return prizeDisplayOption;
	}


	/**
	 * toString gives the bare number, so SIZE_240 prints as "240".
	 */
	public static enum ImageSize {
		SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), 
		SIZE_480(480), SIZE_640(640), SIZE_960(960);

		private int value;

		ImageSize(int size) {
			value = size;
		}

		public String toString() {
			return String.valueOf(value);
		}
		
		public int getValue(){
			return value;
		}
	}

	private AppraiseImageLoader() {

	}
	
	/**
	 * Returns a new map on each call, holding the single key "range" with an empty value.
	 */
	public static HashMap<String,String> getHttpHashMap(){
		HashMap<String,String> httpHashMap=new HashMap<String,String>();
		httpHashMap.put("range", "");
		return httpHashMap;
	}
}
