/*
 * Numeric recording states returned by getRecordStatus and shared by implementations extending
 * this class; the values 0 to 4 are saved in instance state as plain ints.
 */
package com.nd.android.social.mediaRecorder.internal;

public abstract class RecorderCommandConst implements RecorderCommand {
	/**
	 * 摄像头未开启
	 */
	public static final int RECORD_STATE_PREPARE = 0;
	/**
	 * 摄像头为预览
	 */
	public static final int RECORD_STATE_PREVIEWING = 1;
	/**
	 * 录像为开始
	 */
	public static final int RECORD_STATE_RECORDING = 2;
	/**
	 * 录像为结束
	 */
	public static final int RECORD_STATE_RECORDED = 3;
	/**
	 * 意外中断录像，例如回到桌面
	 */
	public static final int RECORD_STATE_RECORDED_INTERRUPT = 4;
}
