package com.nd.sdp.ele.android.video.engine.model;

/**
 * Kinds of playback failure reported with an ErrorInfo.
 */
public enum PlayErrorType {
    /**
     * The ErrorInfo default, and what MPEngine.open reports for exceptions other than IOException.
     */
    UNKNOWN,
    NETWORK_ERROR,
    IO_ERROR,
    UNSUPPORTED_MEDIA,
    UNDECODE_MEDIA,
    SYSTEM_ERROR,
    MEDIA_PLAYER_DEATH,
    EARLY_COMPLETE
}
