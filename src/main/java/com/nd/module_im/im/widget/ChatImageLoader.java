/*
 * Gives chat screens one shared Universal Image Loader instance. Every display call wraps the
 * caller's listener in a GifAwareLoadingListener, which also receives the URL, view, options,
 * progress listener and a retry flag. The public overloads always pass retryOnMissing as true. The
 * package-private method lets other code choose that flag.
 */
package com.nd.module_im.im.widget;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 聊天界面专用的图片加载工具
 */

public class ChatImageLoader {

    /**
     * The field is volatile so the double-checked lazy init publishes a fully set reference to
     * other threads.
     */
    private static volatile ImageLoader instance = null;

    private ChatImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ChatImageLoader.class) {
                if (instance == null) {
                    // This only caches the library's own singleton. It does not configure it.
                    instance = ImageLoader.getInstance();
                }
            }
        }
        return instance;
    }

    public static void displayImage(ImageView imageButton, String url, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        displayWithListener(imageButton, url, options, listener, progressListener, true);
    }

    static void displayWithListener(ImageView imageView, String url, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener,
                                    boolean retryOnMissing) {
        // The caller's listener may be null, for example from the three-argument overload, and the
        // wrapper receives it as given.
        listener = new GifAwareLoadingListener(listener,
                retryOnMissing,
                url, imageView, options, progressListener);
        getInstance().displayImage(url, imageView, options, listener, progressListener);
    }

    public static void displayImage(ImageView imageButton, String url, DisplayImageOptions options) {
        // Passing null listeners still installs the GIF-aware wrapper with retry enabled.
        displayImage(imageButton, url, options, null, null);
    }
}
