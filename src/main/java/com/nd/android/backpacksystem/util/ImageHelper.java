/*
 * Displays content-service images and avatars through the shared image loader. An image is loaded
 * from a download URL built from a file id and a size. Each load uses one lazily built set of
 * options, with memory and disk caching and the gift icon as placeholder, plus a downloader extra
 * that carries an empty range parameter.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.backpacksystem.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

/**
 * <pre>
 * 图片显示工具类
 * 
 */
public final class ImageHelper {
	
	/**
	 * Built on first use by createOptions and then reused for every image.
	 */
	private static DisplayImageOptions options = null;

	/**
	 * 按内容服务文件id显示图片
	 * @param context  调用者的context， 此处Activity
	 * @param imageView
	 * @param fileId  csId
	 * @param csFileSizeEnum     图片尺寸
	 */
	public static void displayImage2(final Context context, final ImageView imageView,
			String fileId, CsManager.CS_FILE_SIZE csFileSizeEnum) {
		String url = CsManager.getDownCsUrlByRangeDen(fileId,csFileSizeEnum);
		// Each call clones the shared options into a new builder, so the downloader extra is added
		// without changing the cached instance.
		ImageLoader.getInstance().displayImage(url, imageView,
				new DisplayImageOptions.Builder().cloneFrom(createOptions(context)).extraForDownloader(defaultParams()).build());

	}
	
	public static void displayImage3(final Context context, final ImageView imageView,
			String fileId) {
		// Uses the 160 size.
		displayImage2(context,imageView,fileId, CsManager.CS_FILE_SIZE.SIZE_160);
	}
	
	public static void displayAvatar(final Context context, final ImageView imageView,long uid)
	{
		ContentServiceAvatarManager.displayAvatar(uid, imageView);
	}

	private static DisplayImageOptions createOptions(
			final Context context) {
		if(options == null){
			options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnLoading(R.drawable.bp_icon_gift_normal)
			.showImageOnFail(R.drawable.bp_icon_gift_normal)
			.showImageForEmptyUri(R.drawable.bp_icon_gift_normal)
			.build();
		}
		return options;
	}
	
	public static HashMap<String,String> defaultParams()
	{
		HashMap<String,String> params = new HashMap<String,String>();
		// This empty range value is passed to the downloader with every request made by
		// displayImage2.
		params.put("range", "");
		return params;
	}


}
