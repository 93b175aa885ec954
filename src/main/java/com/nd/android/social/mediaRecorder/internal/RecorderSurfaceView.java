/*
 * Backs the recorder with a SurfaceView. Its SurfaceHolder callbacks tell the base class when the
 * surface appears and goes. Both the camera preview and the MediaRecorder draw to that holder's
 * surface.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Recorder that previews on a SurfaceView.
 */
public class RecorderSurfaceView extends BaseRecorder implements SurfaceHolder.Callback {

	private final SurfaceView mSurfaceView;

	public RecorderSurfaceView(Context context) {
		super(context);
		mSurfaceView = new SurfaceView(context);
		mSurfaceView.getHolder().addCallback(this);
	}

	@Override
	public View getView() {
		return mSurfaceView;
	}

	@Override
	protected void attachPreview(Camera camera) throws IOException {
		// Called by the base class only after surfaceCreated has marked the surface ready.
		camera.setPreviewDisplay(mSurfaceView.getHolder());
	}

	@Override
	public void onSetPreviewDisplay(MediaRecorder mediaRecorder) {
		mediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		onSurfaceReady();
	}

	/**
	 * Size changes need nothing here; the base class sizes the view from the preview size.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Leads the base class to release the camera unless a recording is running.
		onSurfaceGone();
	}
}
