package com.nd.android.social.mediaRecorder.internal;

/**
 * Told when the recorder's preview view takes its size (after the camera preview size is known).
 */
public interface RecorderViewChangeListener {
	/**
	 * Width and height are in pixels; the height follows the preview's aspect ratio.
	 */
	void onRecorderViewSizeChange(int width, int height);
}
