/*
 * Backs the recorder with a TextureView. Its listener reports the texture's availability and
 * destruction to the base class. The camera previews into the texture, and the MediaRecorder gets
 * a Surface wrapping the same texture. It returns itself from onStartCameraPreviewV23, where the
 * base class returns null.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

/**
 * Recorder that previews on a TextureView.
 */
public class RecorderTextureView extends BaseRecorder implements TextureView.SurfaceTextureListener {

	private final TextureView mTextureView;
	/**
	 * Surface made from the current texture for MediaRecorder; created once and released with the
	 * texture.
	 */
	private Surface mSurface;

	public RecorderTextureView(Context context) {
		super(context);
		mTextureView = new TextureView(context);
		mTextureView.setSurfaceTextureListener(this);
	}

	@Override
	public View getView() {
		return mTextureView;
	}

	@Override
	protected void attachPreview(Camera camera) throws IOException {
		camera.setPreviewTexture(mTextureView.getSurfaceTexture());
	}

	@Override
	public void onSetPreviewDisplay(MediaRecorder mediaRecorder) {
		SurfaceTexture texture = mTextureView.getSurfaceTexture();
		// Before the texture is available there is nothing to wrap, so the recorder's preview
		// display is left unset.
		if (texture == null) {
			return;
		}
		if (mSurface == null) {
			mSurface = new Surface(texture);
		}
		mediaRecorder.setPreviewDisplay(mSurface);
	}

	@Override
	public RecorderTextureView onStartCameraPreviewV23() {
		return this;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		onSurfaceReady();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// The wrapper is released and cleared so a later texture gets a fresh Surface rather than
		// one tied to the destroyed texture.
		if (mSurface != null) {
			mSurface.release();
			mSurface = null;
		}
		onSurfaceGone();
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
