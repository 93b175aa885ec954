/*
 * Receives recording events: start, once-a-second duration updates from a background thread, stop
 * with a too-short flag, and errors.
 */
package com.nd.android.social.mediaRecorder.internal;

public interface MediaRecordListener {
	public void onPrepared();
	public void onStop(String videoFilePath, boolean tooShort, Boolean isBacktoDesktop);
	public void onRecordingUpdate(String videoFilePath, int recordDuration);
	public void onError(String videoFilePath, String errorMsg, String errorDetail);
	public void onStart(String videoFilePath);
}
