/*
 * Ties a preview surface's lifecycle to a CameraRecorderCore created with this object as its
 * callback. A subclass reports its surface through onSurfaceReady and onSurfaceGone. The media
 * listener then gets onPrepared, whether it was set before or after the surface appeared. When the
 * core asks to start the preview, the camera is attached only if the surface exists. After that,
 * on the next UI pass, the view is resized to the preview's aspect ratio and the view-change
 * listener is told the size.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;

/**
 * A camera preview view with the recorder behind it. The view shows the camera; the
 * {@link RecorderCommand} from {@link #getRecorderCommand()} drives preview and recording. The
 * media listener gets onPrepared once the view's surface exists, and the view-change listener
 * gets the view's size once the preview size is known.
 */
public abstract class BaseRecorder implements CameraRecorderCore.Callback {

	private static final String TAG = "BaseRecorder";

	protected final Context mContext;
	private final CameraRecorderCore mCore;
	private MediaRecordListener mMediaRecordListener;
	private RecorderViewChangeListener mViewChangeListener;
	/**
	 * Whether the subclass has reported a usable surface; preview may start only while this is
	 * true.
	 */
	private boolean mSurfaceReady = false;

	protected BaseRecorder(Context context) {
		mContext = context;
		mCore = new CameraRecorderCore(context, this);
	}

	/**
	 * @return 预览所用的视图
	 */
	public abstract View getView();

	/**
	 * 把摄像头预览输出到视图
	 */
	protected abstract void attachPreview(Camera camera) throws IOException;

	public RecorderCommand getRecorderCommand() {
		return mCore;
	}

	public void setMediaRecorderListener(MediaRecordListener listener) {
		mMediaRecordListener = listener;
		// Covers listeners set after the surface already exists, which would otherwise never hear
		// onPrepared.
		if (mSurfaceReady && listener != null) {
			listener.onPrepared();
		}
	}

	public void setRecorderViewChangeListener(RecorderViewChangeListener listener) {
		mViewChangeListener = listener;
	}

	protected boolean isSurfaceReady() {
		return mSurfaceReady;
	}

	/** 视图的surface已可用 */
	protected void onSurfaceReady() {
		mSurfaceReady = true;
		if (mMediaRecordListener != null) {
			mMediaRecordListener.onPrepared();
		}
	}

	/** 视图的surface已销毁，摄像头不能再往上输出 */
	protected void onSurfaceGone() {
		mSurfaceReady = false;
		// The camera is released only when not recording, leaving an ongoing recording to the
		// core.
		if (!mCore.isRecording()) {
			mCore.release();
		}
	}

	@Override
	public boolean onStartCameraPreview(RecorderOption recorderOption, Camera camera, boolean isFrontCamera) {
		// Returning false tells the core that preview did not start, both before the surface
		// exists and when attaching throws.
		if (camera == null || !mSurfaceReady) {
			return false;
		}
		try {
			attachPreview(camera);
		} catch (Exception e) {
			Logger.e(TAG, "attach preview error:" + e.getMessage());
			return false;
		}
		// Posted so sizing runs after the view has been laid out and has a width.
		getView().post(new Runnable() {
			@Override
			public void run() {
				fitViewToPreview();
			}
		});
		return true;
	}

	@Override
	public RecorderTextureView onStartCameraPreviewV23() {
		return null;
	}

	/**
	 * 按预览尺寸的宽高比调整视图高度（竖屏下预览的宽高对调），并通知视图尺寸变化
	 */
	private void fitViewToPreview() {
		int[] size = mCore.getOptimalPreviewSize();
		View view = getView();
		int width = view.getWidth();
		// Before layout the view's width can be 0, so the parent's width is used instead.
		if (width <= 0 && view.getParent() instanceof View) {
			width = ((View) view.getParent()).getWidth();
		}
		if (size == null || size[0] <= 0 || size[1] <= 0 || width <= 0) {
			return;
		}
		// The longer preview side maps to height: width 720 with preview 640x480 gives 720*640/480
		// = 960.
		int height = width * Math.max(size[0], size[1]) / Math.min(size[0], size[1]);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Layout params change only when the height differs, avoiding a needless relayout; the
		// listener is told either way.
		if (params != null && params.height != height) {
			params.width = width;
			params.height = height;
			view.setLayoutParams(params);
		}
		if (mViewChangeListener != null) {
			mViewChangeListener.onRecorderViewSizeChange(width, height);
		}
	}

	@Override
	public abstract void onSetPreviewDisplay(MediaRecorder mediaRecorder);
}
