/*
 * Extends Universal Image Loader's ImageLoader as a separate double-checked singleton. Every URI
 * first goes through toRealUrl, which asks the ICsManager, when one is set, for the real address,
 * both for loading and for cache lookups. When the display options carry their own DiskCache,
 * displayImage wraps the listener in SaveToCacheListener so a loaded image is also written there.
 * getDiscCacheFile searches that cache before the loader's global one. The two-argument
 * displayImage uses the default options of the configuration given to init.
 */
package com.nd.smartcan.selfimageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

/**
 * <b>说明：</b>内容服务图片的加载器，独立于应用的 ImageLoader 单例：地址中的占位符先由 {@link ICsManager}
 * 换成实际地址；显示选项指定了磁盘缓存时，加载好的图片也存入该缓存。
 */
public class CsImageLoader extends ImageLoader {

    private static final String TAG = "CsImageLoader";
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed loader.
     */
    private static volatile CsImageLoader instance;

    /**
     * volatile because the manager can be set from another thread. toRealUrl copies it to a local,
     * so the null check and the call use the same object.
     */
    private volatile ICsManager mICsManager;
    /**
     * Set only by init. Before init it is null, and displayImage(uri, imageView) then passes no
     * options.
     */
    private CsImageLoaderConfiguration mConfiguration;

    public static CsImageLoader getInstance() {
        if (instance == null) {
            synchronized (CsImageLoader.class) {
                if (instance == null) {
                    instance = new CsImageLoader();
                }
            }
        }
        return instance;
    }

    protected CsImageLoader() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setICsManager(ICsManager iCsManager) {
        this.mICsManager = iCsManager;
    }

    public synchronized void init(CsImageLoaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("CsImageLoaderConfiguration can not be null");
        }
        // A second init only logs a warning, so the first configuration stays in effect.
        if (isInited()) {
            Logger.w(TAG, "CsImageLoader already inited");
            return;
        }
        mConfiguration = configuration;
        // This calls the inherited ImageLoader.init with the wrapped UIL configuration. It is a
        // different overload chosen by the argument type, not a recursive call.
        init(configuration.getImageLoaderConfiguration());
    }

    public void displayImage(String uri, ImageView imageView, CsDisplayImageOptions options, ImageLoadingListener listener) {
        final String realUri = toRealUrl(uri);
        DisplayImageOptions displayOptions = options == null ? null : options.getDisplayImageOptions();
        final DiskCache ownCache = options == null ? null : options.getDiscCache();
        ImageLoadingListener realListener = listener;
        // Without its own cache, the caller's listener, possibly null, is passed through
        // unwrapped.
        if (ownCache != null) {
            realListener = new SaveToCacheListener(ownCache, listener);
        }
        // Null display options select the overload without options, so the configuration's
        // defaults apply.
        if (displayOptions == null) {
            super.displayImage(realUri, imageView, realListener);
        } else {
            super.displayImage(realUri, imageView, displayOptions, realListener);
        }
    }

    @Override
    public void displayImage(String uri, ImageView imageView) {
        CsDisplayImageOptions defaults = mConfiguration == null ? null : mConfiguration.getDefaultCsDisplayImageOptions();
        displayImage(uri, imageView, defaults, null);
    }

    /**
     * 找图片在磁盘缓存中的文件：先找显示选项指定的缓存，再找全局缓存
     *
     * @return 缓存文件，没有缓存时为null
     */
    public File getDiscCacheFile(String uri, CsDisplayImageOptions options) {
        String realUri = toRealUrl(uri);
        if (options != null && options.getDiscCache() != null) {
            File file = options.getDiscCache().get(realUri);
            if (file != null && file.exists()) {
                return file;
            }
        }
        // The global disk cache is checked only once the loader has been initialised.
        if (isInited()) {
            File file = getDiskCache().get(realUri);
            if (file != null && file.exists()) {
                return file;
            }
        }
        return null;
    }

    private String toRealUrl(String uri) {
        ICsManager manager = mICsManager;
        return manager == null ? uri : manager.getRealUrl(uri);
    }

    /**
     * 加载成功时把图片存入显示选项指定的磁盘缓存，再转给调用方的监听
     */
    private static final class SaveToCacheListener implements ImageLoadingListener {
        private final DiskCache cache;
        private final ImageLoadingListener listener;

        SaveToCacheListener(DiskCache cache, ImageLoadingListener listener) {
            this.cache = cache;
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (listener != null) {
                listener.onLoadingFailed(imageUri, view, failReason);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                // imageUri here is the real URI handed to super, the same key that
                // getDiscCacheFile looks up. An image whose file already exists in the cache is
                // not written again.
                File existing = cache.get(imageUri);
                if (existing == null || !existing.exists()) {
                    try {
                        cache.save(imageUri, loadedImage);
                    } catch (IOException e) {
                        Logger.w(TAG, "save to disc cache fail: " + e.getMessage());
                    }
                }
            }
            // The caller is told only after the save attempt, so a successfully saved file already
            // exists when onLoadingComplete runs.
            if (listener != null) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }
    }
}
