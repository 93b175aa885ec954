/*
 * Shows a downloadable playing animation and a loading ball while it arrives. start stores the
 * completion listener and makes a tap on the image end playback. It also subscribes to the
 * download actions on the EventBus and launches a DownloadManager for the given id. The shared
 * receiver moves the NdLoading ball through the start, progress, cancel and completed actions. On
 * completion it plays the resource either as a one-shot GIF (through ImageUtils and the image
 * loader's disk cache) or as a picture sequence (through FrameImgUtils). Detaching from the window
 * unregisters the receiver and stops any download or frame player, so start has to be called again
 * after reattaching.
 */
package com.nd.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.player.R;
import com.nd.player.animationlistener.OnPlayingCompleteListener;
import com.nd.player.bean.InteractionResource;
import com.nd.player.cs.DownloadManager;
import com.nd.player.cs.DownloadThread;
import com.nd.player.utils.FrameImgUtils;
import com.nd.player.utils.ImageUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

/**
 * 弹奏动画布局
 */
public class InteractionPlayerLayout extends FrameLayout {

	private static final String TAG = "InteractionPlayerLayout";
	private GifImageView mGifImageView;
	private NdLoading mNdLoading;
	private DownloadManager mDownloadManager;
	private FrameImgUtils mFrameImgUtils;
	private Context mContext;
	private OnPlayingCompleteListener mOnPlayingCompleteListener;

	public InteractionPlayerLayout(Context context) {
		super(context);
		// Inflation has to come before init, because init looks up giv_player and nl_loading among
		// the inflated children; with the order reversed both fields would be null.
		inflate(context, R.layout.interactionplayer_layout, this);
		init(context);
	}

	public InteractionPlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.interactionplayer_layout, this);
		init(context);
	}

	public InteractionPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.interactionplayer_layout, this);
		init(context);
	}

	@TargetApi(21)
	public InteractionPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		inflate(context, R.layout.interactionplayer_layout, this);
		init(context);
	}

	/**
	 * Configures the shared ImageLoader singleton only if nothing has initialised it yet. The
	 * first configuration therefore applies to later instances too: a 4 MB LRU memory cache, MD5
	 * disk file names, a last-in-first-out queue and lowered thread priority.
	 */
	private void init(Context context) {
		//图片加载器初始化
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			ImageLoader.getInstance().init(config);
		}
		mGifImageView = (GifImageView) findViewById(R.id.giv_player);
		mNdLoading = (NdLoading) findViewById(R.id.nl_loading);

		// The application context stored here is the one handed to the Toast and to the
		// DownloadThread and DownloadManager built in start, so they are not given the hosting
		// Activity.
		mContext = context.getApplicationContext();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d(TAG, "interaction player view detached");
		super.onDetachedFromWindow();
		// Both stop calls are guarded because the DownloadManager exists only after start, and the
		// FrameImgUtils only after a completed event of type pics.
		unregisterEvents();
		if (mDownloadManager != null) { mDownloadManager.stop(); }
		if (mFrameImgUtils != null) { mFrameImgUtils.stop(); }
	}

	private void registerEvents() {
		// Subscribes the one shared receiver to the five download actions; start calls this on
		// every invocation.
		EventBus.registerReceiver(mDownloadReceiver, "download.ACTION_START",
				"download.ACTION_DOWNING",
				"download.ACTION_CANCEL",
				"download.ACTION_PRE_COMPELETE",
				"download.ACTION_COMPELETED");
	}

	private void unregisterEvents() {
		EventBus.unregisterReceiver(mDownloadReceiver);
	}

	private EventReceiver mDownloadReceiver= new EventReceiver() {

		@Override
		public void onEvent(String action, Object data) {
			// A null payload or one that is not a Bundle is dropped silently.
			if(data == null || !(data instanceof Bundle)) return;
			Bundle bundle = (Bundle)data;
			if ("download.ACTION_START".equals(action)) {
				mNdLoading.startLoading();
			} else if ("download.ACTION_DOWNING".equals(action)) {
				// Sizes arrive as decimal strings, so Long.parseLong throws if either key is
				// missing or not numeric.
				long curSize = Long.parseLong(bundle.getString("interaction_current_size"));
				long totalSize = Long.parseLong(bundle.getString("interaction_total_size"));
				mNdLoading.updateProgress(curSize, totalSize);
			} else if ("download.ACTION_CANCEL".equals(action)) {
				mNdLoading.finishLoading(false, null);
				String errorMsg = bundle.getString("interaction_error_msg", null);
				// Only a cancel carrying a non-empty error other than the user-cancel marker
				// counts as a failure: a toast is shown and the completion listener fires so the
				// caller can move on. User cancels and empty messages just hide the ball.
				if(!TextUtils.isEmpty(errorMsg) && !"ERROR.user_cancel".equals(errorMsg)
						&& mOnPlayingCompleteListener != null){
					//Canceled,需要处理。其他的不用处理
					Toast.makeText(mContext, R.string.contentservicesdk_is_download_fail,
							Toast.LENGTH_SHORT).show();
					mOnPlayingCompleteListener.onPlayingComplete();
				}
			} else if ("download.ACTION_PRE_COMPELETE".equals(action)) {
				//不需要做处理
			} else if ("download.ACTION_COMPELETED".equals(action)) {
				mNdLoading.finishLoading(false, null);
				// The payload carries the resource under interaction_data, and its type picks the
				// player. A missing resource, or any type other than gif or pics, leaves the view
				// blank and sends no completion callback.
				InteractionResource interactionResource = (InteractionResource) bundle.getSerializable("interaction_data");
				if(interactionResource != null){
					if("gif".equals(interactionResource.getType())){
						startPlayingGif(interactionResource.getGifSrc());
					} else if("pics".equals(interactionResource.getType())){
						// The instance is kept in a field so that onDetachedFromWindow can stop
						// it.
						mFrameImgUtils = new FrameImgUtils(interactionResource, mGifImageView, mOnPlayingCompleteListener);
						mFrameImgUtils.play();
					}
				}
			}
		}
	};

	/**
	 * Public entry that skips the download step: ImageUtils loads gifSrc and reports through
	 * mImgLoadingLintener, which shows the ball and then plays the cached file once.
	 */
	public void startPlayingGif(String gifSrc){
		ImageUtils.displayGifImage(mGifImageView, gifSrc, mImgLoadingLintener);
	}

	ImageUtils.ImgLoadingLintener mImgLoadingLintener = new ImageUtils.ImgLoadingLintener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			mNdLoading.startLoading();
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			mNdLoading.finishLoading(false, null);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, String path) {
			mNdLoading.finishLoading(false, null);
			// path is looked up as a disk-cache key. Each of these ends here with the ball hidden
			// and nothing played: an empty path, no cached file, or a file that ImageUtils does
			// not recognise as GIF.
			if(TextUtils.isEmpty(path)) return;
			File file = DiskCacheUtils.findInCache(path, ImageLoader.getInstance().getDiskCache());
			if(file != null && ImageUtils.isGifFile(file.getAbsolutePath())) {
				try {
					final GifDrawable gifDrawable = new GifDrawableBuilder().from(file).build();
					// A count of 1 makes onAnimationCompleted fire after a single pass.
					gifDrawable.setLoopCount(1); // Infinite looping if 0, finite looping if higher
					mGifImageView.setImageDrawable(gifDrawable);
					gifDrawable.addAnimationListener(new AnimationListener() {
						@Override public void onAnimationCompleted(int loopNumber) {
							// The drawable is recycled only when a listener exists, just before
							// notifying it.
							if (mOnPlayingCompleteListener != null) {
								gifDrawable.recycle();
								mOnPlayingCompleteListener.onPlayingComplete();
							}
						}
					});

					gifDrawable.start();
				} catch (IOException e) {
					// A decoding failure is only printed; the ball is already hidden and no
					// completion callback is sent.
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			mNdLoading.finishLoading(false, null);
		}

		@Override
		public void onProgressUpdate(String imageUri, View view, long loadedBytes, long totalBytes) {
			// The guard keeps an unknown size of 0 from reaching the division in
			// NdLoading.updateProgress.
			if(totalBytes > 0) {
				mNdLoading.updateProgress(loadedBytes, totalBytes);
			}
		}

		@Override
		public void onLoadingProgress(long loadedBytes, long totalBytes) {
		}
	};

	/**
	 * 播放
	 * @param dentryId 弹奏动画资源dentryId
	 */
	public void start(String dentryId, OnPlayingCompleteListener onPlayingCompleteListener){
		// The listener set here is used by the receiver, the GIF callback and the tap handler;
		// each call replaces it. A tap on the image reports completion at once, so the user can
		// skip.
		mOnPlayingCompleteListener = onPlayingCompleteListener;
		mGifImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mOnPlayingCompleteListener != null) {
					mOnPlayingCompleteListener.onPlayingComplete();
				}
			}
		});
		registerEvents();
		DownloadThread downloadThread = new DownloadThread(mContext, dentryId);
		// Any earlier DownloadManager is stopped before it is replaced by one for the new
		// dentryId.
		if (mDownloadManager != null) {
			mDownloadManager.stop();
		}
		mDownloadManager = new DownloadManager(mContext, downloadThread);
		mDownloadManager.start();
	}
}
