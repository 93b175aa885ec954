package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What to record: the video size (exactly, or the closest size the camera offers), the shortest
 * and longest duration in seconds, and where the video and its thumbnail go. Without a path the
 * files are made in the app's movie folder.
 */
public class RecorderOption implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String FOLDER = "mediaRecorder";

	private final int videoWidth;
	private final int videoHeight;
	/**
	 * By default the set size is recorded exactly, for at most 10 and at least 1 second.
	 */
	private boolean isExactly = true;
	private int maxVideoDuration = 10;
	private int minVideoDuration = 1;
	/**
	 * Derived from the size at construction only; there is no setter.
	 */
	private int videoBitRate;
	private String videoOutputPath;
	private String videoThumbPath;

	public RecorderOption(int videoWidth, int videoHeight) {
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		// About 4 bits a pixel per second of 480x320, within the 192000..720000 the recorder allows
		this.videoBitRate = videoWidth * videoHeight * 4;
	}

	/**
	 * @return 宽、高是否都为正
	 */
	public boolean checkIsValidSize() {
		return videoWidth > 0 && videoHeight > 0;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	/** true: 按设置的宽高录制；false: 取摄像头支持的最接近的预览尺寸 */
	public boolean isExactly() {
		return isExactly;
	}

	public void setIsExactly(boolean isExactly) {
		this.isExactly = isExactly;
	}

	/** 最长录制时间（秒） */
	public int getMaxVideoDuration() {
		return maxVideoDuration;
	}

	public void setMaxVideoDuration(int maxVideoDuration) {
		this.maxVideoDuration = maxVideoDuration;
	}

	/** 最短录制时间（秒） */
	public int getMinVideoDuration() {
		return minVideoDuration;
	}

	public void setMinVideoDuration(int minVideoDuration) {
		this.minVideoDuration = minVideoDuration;
	}

	public int getVideoBitRate() {
		return videoBitRate;
	}

	public void setVideoOutputPath(String videoOutputPath) {
		this.videoOutputPath = videoOutputPath;
	}

	public void setVideoThumbPath(String videoThumbPath) {
		this.videoThumbPath = videoThumbPath;
	}

	/**
	 * @return 视频保存路径；没有设置时在应用的视频目录下新建一个文件名
	 */
	public String getVideoOutputPath(Context context) {
		// An empty path counts as unset.
		if (!TextUtils.isEmpty(videoOutputPath)) {
			return videoOutputPath;
		}
		// Each call without a set path makes a new name, so call once per recording and keep the
		// result.
		return new File(getFolder(context), "VID_" + timestamp() + ".mp4").getAbsolutePath();
	}

	/**
	 * @return 缩略图保存路径；没有设置时在应用的视频目录下新建一个文件名
	 */
	public String getVideoThumbPath(Context context) {
		if (!TextUtils.isEmpty(videoThumbPath)) {
			return videoThumbPath;
		}
		return new File(getFolder(context), "THUMB_" + timestamp() + ".png").getAbsolutePath();
	}

	private static File getFolder(Context context) {
		File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		// getExternalFilesDir gives null when shared storage is not available; internal storage is
		// the fallback.
		if (base == null) {
			base = context.getFilesDir();
		}
		File folder = new File(base, FOLDER);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	private static String timestamp() {
		// Milliseconds keep two names made in the same second apart; Locale.US keeps the digits
		// ASCII under any device locale.
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}
}
