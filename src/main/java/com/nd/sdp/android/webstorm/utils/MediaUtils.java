/*
 * Reads a media file's duration in milliseconds through MediaMetadataRetriever and returns 0 when
 * the file has no duration entry.
 */
package com.nd.sdp.android.webstorm.utils;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class MediaUtils {

	public MediaUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static long getMediaDuration(String videoPath) {
		long duration = 0;
		MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
		mediaMetadataRetriever.setDataSource(videoPath);
		String dur = mediaMetadataRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		// A present value such as "12345" becomes 12345 ms; a missing key leaves duration at 0.
		if (dur != null) {
			duration = Long.parseLong(dur);
		}
		try {
			// The retriever is released only after the value is read; a failing release is just
			// logged and the duration is still returned.
			mediaMetadataRetriever.release();
		} catch (java.io.IOException e) {
			Log.w("getMediaDuration", "release: " + e.getMessage());
		}
		Log.v("getMediaDuration", "duration=" + dur);
		return duration;
	}
}
