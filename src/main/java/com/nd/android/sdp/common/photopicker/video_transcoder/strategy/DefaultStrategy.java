/*
 * Gives one shared strategy. Video whose longer side is over 640 px gets an H.264 format scaled to
 * that side; smaller video gets null and is kept as it is. Audio always gets null.
 */
package com.nd.android.sdp.common.photopicker.video_transcoder.strategy;

import android.media.MediaFormat;

/**
 * The default: H.264 video whose longer side is at most 640 pixels at 1 Mbit/s, 30 fps; audio is
 * kept.
 */
public final class DefaultStrategy implements TranscodeStrategy {

    private static final int LONGER_SIDE = 640;
    private static final int BIT_RATE = 1000 * 1000;
    private static final DefaultStrategy INSTANCE = new DefaultStrategy();

    private DefaultStrategy() {
    }

    public static DefaultStrategy getInstance() {
        return INSTANCE;
    }

    @Override
    public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
        int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int longer = Math.max(width, height);
        if (longer <= LONGER_SIDE) {
            return null;
        }
        float scale = LONGER_SIDE / (float) longer;
        // Each side is rounded, then cut down to a multiple of 16. Example: 1920x1080 scales by
        // 1/3 to 640x360, and 360 becomes 352.
        int outWidth = Math.round(width * scale) / 16 * 16;
        int outHeight = Math.round(height * scale) / 16 * 16;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", outWidth, outHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // A key frame every 3 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
        return format;
    }

    @Override
    public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
        return null;
    }
}
