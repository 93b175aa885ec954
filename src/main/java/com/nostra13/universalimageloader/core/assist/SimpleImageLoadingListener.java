package com.nostra13.universalimageloader.core.assist;

/**
 * The empty image loading listener under the package name that older callers import; callers
 * override only the events they need.
 */
public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
        implements ImageLoadingListener {

    /**
     * Empty, so subclasses need not override progress events they ignore.
     */
    @Override
    public void onLoadingProgress(long current, long total) {
    }
}
