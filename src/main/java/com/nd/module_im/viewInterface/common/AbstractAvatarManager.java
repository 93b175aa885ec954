/*
 * Builds two Universal Image Loader option sets from one default drawable resource, and uses them
 * to show avatars whose addresses subclasses supply through getDisplayUri. One set runs a
 * CircleProcessor pre-processor and the other does not. The display overloads all funnel into the
 * five-argument form, which picks options by the circle flag when none are given, resolves the URI
 * with or without a size, and hands both to the shared ImageLoader singleton with an
 * AvatarLoadingListener. Cache removal walks the URIs from getClearUri and drops each one from the
 * loader's disk and memory caches.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class AbstractAvatarManager implements IAvatarManager {
	/**
	 * Both cache flags are read by init during construction, so changing them later does not alter
	 * the options already built.
	 */
	protected boolean cacheOnDisk = true;
	protected boolean cacheInMemory = true;
	protected DisplayImageOptions mCircleDisplayOptions;
	protected DisplayImageOptions mNormalDisplayOptions;
	protected File mCircleDiskCacheFile = null;
	protected File mNormalDiskCacheFile = null;
	public int defaultAvatarRes;

	public AbstractAvatarManager(int defaultAvatarRes) {
		this.defaultAvatarRes = defaultAvatarRes;
		// init runs inside the constructor, so an overriding init runs before the subclass
		// constructor body and its field assignments.
		init(this.defaultAvatarRes);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected void init(int defaultAvatarRes) {
		Builder builder = new Builder()
			.showImageOnLoading(defaultAvatarRes) // resource or drawable
			.showImageForEmptyUri(defaultAvatarRes) // resource or drawable
			.showImageOnFail(defaultAvatarRes) 		// resource or drawable
			.cacheOnDisk(cacheOnDisk)
			.cacheInMemory(cacheInMemory).preProcessor(new CircleProcessor());
		// The image loader in this build keeps one disk cache for all options, so avatars are
		// cached in the loader's default disk cache (mCircleDiskCacheFile is not used).
		mCircleDisplayOptions = builder.build();

		// Same placeholders but no pre-processor; resetViewBeforeLoading(false) keeps the current
		// image in the view until the new one arrives.
		Builder normalBuilder = new Builder()
				.showImageOnLoading(defaultAvatarRes)
				.showImageForEmptyUri(defaultAvatarRes)
				.showImageOnFail(defaultAvatarRes)
				.resetViewBeforeLoading(false)
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk);
		mNormalDisplayOptions = normalBuilder.build();
	}

	@Override
	public void displayAvatar(String uid, ImageView imageView, boolean circle) {
		displayAvatar(uid, imageView, circle, null);
	}

	@Override
	public void displayAvatar(String uid, ImageView imageView, boolean circle,
			DisplayImageOptions options) {
		displayAvatar(uid, imageView, circle, null, options);

	}

	@Override
	public void displayAvatar(String uid, ImageView imageView, boolean circle, CS_FILE_SIZE size,
			DisplayImageOptions options) {
		try {
			// A null options argument falls back to the set chosen by getOption, which subclasses
			// may override.
			if (null == options) {
				options = getOption(circle);
			}
			String uri = null;
			AvatarLoadingListener listener = null;
			// A null size goes through the one-argument getDisplayUri, so each subclass applies
			// its own default size.
			if(size != null) {
				uri = getDisplayUri(uid, size);
			} else {
				uri = getDisplayUri(uid);
			}
			listener = new AvatarLoadingListener(this, uri);
			ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
		} catch (Exception e) {
			Logger.e("AbstractAvatarManager", "displayAvatar error : " + e.toString());
		}
	}

	@Override
	public void clickAvatar(Context context, String uid, Bundle bundle) {


	}

	/**
	 * Blocks the calling thread while loading a square SMALL_SIZE image with the circular options,
	 * always using the unsized URI.
	 */
	@SuppressWarnings("deprecation")
    @Override
	public Bitmap getAvatarBitmap(Context context, String uid) {
        ImageSize size = new ImageSize(FileSizeLimits.SMALL_SIZE, FileSizeLimits.SMALL_SIZE);
        return ImageLoaderFixUtils.loadImageSyncFix(getDisplayUri(uid), size, mCircleDisplayOptions);
	}
	@Override
	public void removeCache(String uid) {
		// By default getClearUri yields the unsized URI and the SIZE_240 URI, so both cached
		// variants of one uid are removed.
		String[] uris = getClearUri(uid);
		if (uris != null) {
			for (String uri: uris) {
				// One disk cache serves both the circular and the plain options.
				DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
				MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
			}
		}
	}

	protected String[] getClearUri(String uid) {
		return new String[] {
			getDisplayUri(uid),
			getDisplayUri(uid, CS_FILE_SIZE.SIZE_240)
		};
	}

	protected DisplayImageOptions getOption(boolean circle) {
		return circle ? mCircleDisplayOptions : mNormalDisplayOptions;
	}

	protected String getDefaultDisplayUri() {
		String uri = "drawable://" + defaultAvatarRes;
		return uri;
	}
    @Override
    public void clearCache() {
            // Deletes only the cache files set on these two fields; any exception is printed and
            // not rethrown.
            try {
                if(mCircleDiskCacheFile != null)
                    delete(mCircleDiskCacheFile);
                if(mNormalDiskCacheFile != null)
                    delete(mNormalDiskCacheFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Recursively deletes the regular files under a directory, while directories themselves stay
     * in place; a null file throws FileNotFoundException and a missing file does nothing.
     */
    public static void delete(File file) throws Exception {
        if (file == null) {
            throw new FileNotFoundException("file is null");
        }

        if (file.exists()) {
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File f : files) {
                    delete(f);
                }
            } else {
                file.delete();
            }
        }
    }
}
