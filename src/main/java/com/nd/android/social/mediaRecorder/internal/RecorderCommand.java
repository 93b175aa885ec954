/*
 * Operations a camera recorder offers to its screen: camera preview and switching, flash, starting
 * and stopping recording, state queries, and saving and restoring state across activity
 * recreation. CameraRecorderCore implements it through RecorderCommandConst.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.os.Bundle;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;

public interface RecorderCommand {
	boolean isFontCamera();
	boolean isRecorded();
	boolean isRecording();
	/**
	 * @return 0:摄像头未启动<br />
	 * 1:摄像头已启动<br />
	 * 2:录像开始<br />
	 * 3:录像结束<br />
	 * 4:录像结束（意外停止录像，回到桌面等等）
	 */
	int getRecordStatus();
	int getRecordDuration();
	String getVideoFilePath();

	String getFlashMode();
	void setFlashMode(String flashMode);
    void setFlashModeEnable(boolean enable);
	void setRecorderOption(RecorderOption recorderOption);
	void setVideoInfo(VideoInfo videoInfo);
	boolean startCameraPreview();
	boolean switchCamera();
	void startRecordMedia();
	/**
	 * isBacktoDesktop marks a stop caused by leaving the app, which turns a too-short recording
	 * into state 4.
	 */
	void stopRecordMedia(Boolean isBacktoDesktop);
	void onRestoreInstanceState(Bundle savedInstanceState);
	void onSaveInstanceState(Bundle outState);
	void release();
	void setMediaRecordListener(MediaRecordListener mediaRecordListeners);

}
