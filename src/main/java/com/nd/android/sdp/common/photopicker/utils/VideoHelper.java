package com.nd.android.sdp.common.photopicker.utils;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Facts about video files.
 */
public final class VideoHelper {

    private VideoHelper() {
    }

    /**
     * The bit rate (bits per second) of the video file at uri (a file path or file: uri); 0 when
     * it cannot be read.
     */
    public static int getBitRate(Uri uri) {
        // A uri without a path part, such as an opaque one, is handed to the retriever as its
        // whole string.
        String path = uri.getPath() != null ? uri.getPath() : uri.toString();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // A non-numeric value makes parseInt throw NumberFormatException, a RuntimeException,
            // so it also ends in 0.
            return bitRate == null ? 0 : Integer.parseInt(bitRate);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
