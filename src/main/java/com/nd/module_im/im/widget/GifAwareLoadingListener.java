/*
 * Wraps an ImageLoadingListener for chat images. The start, cancel and fail callbacks go straight
 * to the delegate when one is set. On completion the listener looks the URI up in
 * ChatImageLoader's disk cache: a cached GIF file replaces the displayed image with an animated
 * GifDrawable before the delegate is told. When no cached file exists and retryOnMissing is set,
 * the listener evicts the memory-cache entry and displays the image again through
 * ChatImageLoader.displayWithListener, passing false as its last argument.
 */
package com.nd.module_im.im.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.im.util.GifUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

/**
 * 图片加载后，根据是否gif动画，作出不同设置
 */
final class GifAwareLoadingListener implements ImageLoadingListener {

	final ImageLoadingListener delegate;
	final boolean retryOnMissing;
	final String imageUri;
	final ImageView imageView;
	final DisplayImageOptions options;
	final ImageLoadingProgressListener progressListener;
	
    /**
     * 
     * @param delegate 图片加载监听器
     * @param retryOnMissing 图片未获取到时是否重试
     * @param imageUri 图片contentUri
     * @param imageView 显示图片的ImageView
     * @param options 图片加载选项配置
     * @param progressListener 图片加载进度监听器
     */
	GifAwareLoadingListener(ImageLoadingListener delegate, boolean retryOnMissing,
			String imageUri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingProgressListener progressListener) {
		this.delegate = delegate;
		this.retryOnMissing = retryOnMissing;
		this.imageUri = imageUri;
		this.imageView = imageView;
		this.options = options;
		this.progressListener = progressListener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }
    
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (delegate != null) {
            delegate.onLoadingCancelled(imageUri, view);
        }
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		File file = DiskCacheUtils.findInCache(imageUri, ChatImageLoader.getInstance().getDiskCache());
		// GIF detection works from the cached file's path; other images are left as the loader
		// displayed them.
		if (file != null && file.exists()) { 
			String path = file.getAbsolutePath();
            if (GifUtils.isGif(path)) {
            	try {
					// On IOException or OutOfMemoryError the image already shown stays, and the
					// delegate is still notified below.
					GifDrawable gifFromFile = new GifDrawableBuilder().from(file).build();//显示gif图
					imageView.setImageDrawable(gifFromFile);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					// After an OutOfMemoryError, System.gc asks the runtime to reclaim memory
					// before carrying on.
					System.gc();
					e.printStackTrace();
				}
            }
            if (delegate != null) {
                delegate.onLoadingComplete(imageUri, view, loadedImage);
            }
		}  else {
			// With no cached file and retryOnMissing false, nothing is forwarded, so the delegate
			// never sees completion for this load.
			if (retryOnMissing) {
				// The memory-cache entry is evicted first so the new display request does not
				// simply reuse the in-memory bitmap.
				MemoryCacheUtil.removeFromCache(this.imageUri, ChatImageLoader.getInstance().getMemoryCache());
				ChatImageLoader.displayWithListener(imageView, this.imageUri, options, delegate, progressListener, false);	
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (delegate != null) {
            delegate.onLoadingFailed(imageUri, view, failReason);
        }
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (delegate != null) {
            delegate.onLoadingStarted(imageUri, view);
        }
	}

	/**
	 * This method is not part of ImageLoadingListener; progress is passed on only when the
	 * delegate is itself a GifAwareLoadingListener and is dropped otherwise.
	 */
	public void onLoadingProgress(long current, long total) {
		if (delegate != null) {
            if (delegate instanceof GifAwareLoadingListener) {
                ((GifAwareLoadingListener) delegate).onLoadingProgress(current, total);
            }
        }
	}

}
