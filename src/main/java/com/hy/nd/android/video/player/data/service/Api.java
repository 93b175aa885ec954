/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.hy.nd.android.video.player.data.service;

public interface Api {
}
