/*
 * Supplies the URL to which video playback errors are uploaded for an environment.
 */
package com.hy.nd.android.video.player.data.config;

public interface Platform {
    String getVideoErrorUploadUrl();
}
