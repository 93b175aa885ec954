/*
 * Holds the single key string isFullScreen for fullscreen event parameters.
 */
package com.hy.nd.android.video.player.event;

public interface FullscreenEventParams {
    String IS_FULLSCREEN = "isFullScreen";
}
