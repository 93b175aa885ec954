package com.nd.sdp.ele.android.video.engine.model;

/**
 * Which tracks the opened media has, as far as the engine knows.
 */
public enum TrackState {
    Unknown,
    AudioOnly,
    VideoOnly,
    AudioAndVideo;

    /**
     * Unknown counts as having a picture, so nothing is hidden before the engine knows.
     */
    public static boolean containVideo(TrackState state) {
        // Only AudioOnly gives false; Unknown, VideoOnly and AudioAndVideo give true.
        return state != AudioOnly;
    }
}
