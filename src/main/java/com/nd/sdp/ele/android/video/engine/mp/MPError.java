/*
 * Defines integer codes for the media engine in three negative bands, each marked by a base
 * constant: media errors and info from -1000 to -1014, DRM errors from -2000 to -2007, and
 * heartbeat errors from -3000 to -3006. Types implementing this interface can use the constants
 * unqualified.
 */
package com.nd.sdp.ele.android.video.engine.mp;

public interface MPError {
    /**
     * Shares -2000 with ERROR_DRM_UNKNOWN, so a switch over these codes can use only one of the
     * two names as a case label.
     */
    public static final int DRM_ERROR_BASE = -2000;
    public static final int ERROR_ALREADY_CONNECTED = -1000;
    public static final int ERROR_BUFFER_TOO_SMALL = -1009;
    public static final int ERROR_CANNOT_CONNECT = -1003;
    public static final int ERROR_CONNECTION_LOST = -1005;
    public static final int ERROR_DRM_CANNOT_HANDLE = -2006;
    public static final int ERROR_DRM_DECRYPT = -2005;
    public static final int ERROR_DRM_DECRYPT_UNIT_NOT_INITIALIZED = -2004;
    public static final int ERROR_DRM_LICENSE_EXPIRED = -2002;
    public static final int ERROR_DRM_NO_LICENSE = -2001;
    public static final int ERROR_DRM_SESSION_NOT_OPENED = -2003;
    public static final int ERROR_DRM_TAMPER_DETECTED = -2007;
    public static final int ERROR_DRM_UNKNOWN = -2000;
    public static final int ERROR_END_OF_STREAM = -1011;
    public static final int ERROR_HEARTBEAT_AUTHENTICATION_FAILURE = -3000;
    public static final int ERROR_HEARTBEAT_CANNOT_ACTIVATE_RENTAL = -3005;
    public static final int ERROR_HEARTBEAT_CONCURRENT_PLAYBACK = -3002;
    public static final int ERROR_HEARTBEAT_NO_ACTIVE_PURCHASE_AGREEMENT = -3001;
    public static final int ERROR_HEARTBEAT_STREAMING_UNAVAILABLE = -3004;
    public static final int ERROR_HEARTBEAT_TERMINATE_REQUESTED = -3006;
    public static final int ERROR_HEARTBEAT_UNUSUAL_ACTIVITY = -3003;
    public static final int ERROR_IO = -1004;
    public static final int ERROR_MALFORMED = -1007;
    public static final int ERROR_NOT_CONNECTED = -1001;
    public static final int ERROR_OUT_OF_RANGE = -1008;
    public static final int ERROR_UNKNOWN_HOST = -1002;
    public static final int ERROR_UNSUPPORTED = -1010;
    /**
     * Equal to ERROR_HEARTBEAT_AUTHENTICATION_FAILURE, the first heartbeat code.
     */
    public static final int HEARTBEAT_ERROR_BASE = -3000;
    /**
     * The INFO codes extend the media band past ERROR_END_OF_STREAM (-1011), taking -1012 to
     * -1014.
     */
    public static final int INFO_DISCONTINUITY = -1013;
    public static final int INFO_FORMAT_CHANGED = -1012;
    public static final int INFO_OUTPUT_BUFFERS_CHANGED = -1014;
    public static final int MEDIA_ERROR_BASE = -1000;
    /**
     * These last five fall outside all three bands and carry the same values as the like-named
     * android.media.MediaPlayer constants.
     */
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_ERROR_SYSTEM = Integer.MIN_VALUE;
    public static final int MEDIA_ERROR_TIMED_OUT = -110;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
}
