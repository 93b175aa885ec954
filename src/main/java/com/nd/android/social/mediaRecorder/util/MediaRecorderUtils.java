/*
 * Reads a video file's duration and first frame with MediaMetadataRetriever. Each call makes its
 * own retriever and frees it in finally, so no retriever is shared between calls. Any failure is
 * logged as a warning and returned as null rather than thrown.
 */
package com.nd.android.social.mediaRecorder.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 读取视频文件的时长与画面
 */
public final class MediaRecorderUtils {

	private static final String TAG = "MediaRecorderUtils";

	private MediaRecorderUtils() {
	}

	/**
	 * @return 视频时长（毫秒）的字符串，读不出时为 null
	 */
	public static String getVideoDuration(String videoPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			// The duration comes back as the retriever's text and is not parsed, so callers must
			// convert it to a number themselves.
			return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		} catch (Exception e) {
			Logger.w(TAG, "getVideoDuration:" + e.getMessage());
			return null;
		} finally {
			release(retriever);
		}
	}

	/**
	 * @return 视频第一帧的图片，读不出时为 null
	 */
	public static Bitmap getVideoThumbnail(String videoPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} catch (Exception e) {
			Logger.w(TAG, "getVideoThumbnail:" + e.getMessage());
			return null;
		} finally {
			release(retriever);
		}
	}

	/**
	 * Errors from release are swallowed, so the finally block never replaces the value or null
	 * already chosen by the method.
	 */
	private static void release(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch (Exception e) {
			// nothing more to free
		}
	}
}
