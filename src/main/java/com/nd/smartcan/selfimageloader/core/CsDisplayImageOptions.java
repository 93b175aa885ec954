/*
 * Pairs Universal Image Loader display options with an optional disk cache for one display, built
 * through a fluent Builder. The Builder passes the memory, disk and displayer settings straight to
 * a wrapped DisplayImageOptions.Builder and keeps the disk cache in its own field. build() turns
 * both into an instance whose fields cannot change.
 */
package com.nd.smartcan.selfimageloader.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * <b>说明：</b>CsImageLoader 一次显示的选项：ImageLoader 的显示选项，另可指定本次显示所用的磁盘缓存
 * （为空时用全局配置的磁盘缓存）
 */
public final class CsDisplayImageOptions {

    private final DisplayImageOptions displayImageOptions;
    private final DiskCache discCache;

    private CsDisplayImageOptions(Builder builder) {
        this.displayImageOptions = builder.builder.build();
        this.discCache = builder.discCache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return displayImageOptions;
    }

    /**
     * @return 本次显示指定的磁盘缓存，可为null
     */
    public DiskCache getDiscCache() {
        return discCache;
    }

    public static class Builder {
        /**
         * Every setting except the disk cache goes into this library builder and takes effect only
         * when build() runs.
         */
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        private DiskCache discCache;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /**
         * Leaving this null, the default, means the disk cache of the global configuration is
         * used.
         */
        public Builder discCache(DiskCache discCache) {
            this.discCache = discCache;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public CsDisplayImageOptions build() {
            return new CsDisplayImageOptions(this);
        }
    }
}
