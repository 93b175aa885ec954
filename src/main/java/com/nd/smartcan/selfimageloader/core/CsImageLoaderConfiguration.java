/*
 * Builds the library's ImageLoaderConfiguration once from an application context, an optional disk
 * cache and optional default display options. It also keeps those default options in their wrapper
 * form. Callers fill a Builder, call build(), then read back either the library configuration or
 * the wrapper options. The instance cannot change after it is built.
 */
package com.nd.smartcan.selfimageloader.core;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * <b>说明：</b>CsImageLoader 的全局配置：磁盘缓存和默认显示选项
 */
public final class CsImageLoaderConfiguration {

    private final ImageLoaderConfiguration imageLoaderConfiguration;
    private final CsDisplayImageOptions defaultCsDisplayImageOptions;

    private CsImageLoaderConfiguration(Builder builder) {
        ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(builder.context);
        // Parts left unset are left to the library builder's own defaults.
        if (builder.discCache != null) {
            b.diskCache(builder.discCache);
        }
        if (builder.defaultCsDisplayImageOptions != null) {
            // Only the library options reach the configuration; a disk cache set inside the
            // default wrapper options is not passed on here and is reachable only through
            // getDefaultCsDisplayImageOptions.
            b.defaultDisplayImageOptions(builder.defaultCsDisplayImageOptions.getDisplayImageOptions());
        }
        this.imageLoaderConfiguration = b.build();
        this.defaultCsDisplayImageOptions = builder.defaultCsDisplayImageOptions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ImageLoaderConfiguration getImageLoaderConfiguration() {
        return imageLoaderConfiguration;
    }

    public CsDisplayImageOptions getDefaultCsDisplayImageOptions() {
        return defaultCsDisplayImageOptions;
    }

    public static class Builder {
        private final Context context;
        private DiskCache discCache;
        private CsDisplayImageOptions defaultCsDisplayImageOptions;

        public Builder(Context context) {
            // The application context is stored instead of the caller's, so a passed screen is not
            // held; context must not be null.
            this.context = context.getApplicationContext();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder discCache(DiskCache discCache) {
            this.discCache = discCache;
            return this;
        }

        public Builder defaultCsDisplayImageOptions(CsDisplayImageOptions options) {
            this.defaultCsDisplayImageOptions = options;
            return this;
        }

        public CsImageLoaderConfiguration build() {
            return new CsImageLoaderConfiguration(this);
        }
    }
}
