package com.nostra13.universalimageloader.core.assist;

/**
 * The image loading listener under the package name that older callers import; it is the
 * listener the loader calls.
 */
public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    /**
     * Adds a progress callback on top of the inherited listener events.
     */
    void onLoadingProgress(long current, long total);
}
