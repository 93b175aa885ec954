package com.nd.android.sdp.common.photopicker.video_transcoder.strategy;

import android.media.MediaFormat;

/**
 * Decides the output of a video transcoding.
 */
public interface TranscodeStrategy {

    /**
     * The format of the output video track for the input format, or null to keep the track as
     * it is.
     */
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    /** The format of the output audio track, or null to keep the track as it is. */
    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
