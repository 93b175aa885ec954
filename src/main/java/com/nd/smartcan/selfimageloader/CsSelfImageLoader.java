/*
 * Singleton that sets up CsImageLoader with a default configuration. Its default display options
 * turn on both memory and disk caching, and an ICsManagerImpl resolves addresses.
 */
package com.nd.smartcan.selfimageloader;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;

/**
 * <b>说明：</b>用默认配置初始化 {@link CsImageLoader}（内存、磁盘缓存都开），并设置默认的地址解析
 */
public final class CsSelfImageLoader {

    private static final CsSelfImageLoader INSTANCE = new CsSelfImageLoader();

    private CsSelfImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CsSelfImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 已初始化时不做任何事
     */
    public synchronized void init(Context context) {
        // A null context returns at once, and the address resolver is not set either.
        if (context == null) {
            return;
        }
        CsImageLoader loader = CsImageLoader.getInstance();
        // A new ICsManagerImpl replaces the resolver on every call that has a context, before the
        // initialised check. Only the configuration is applied just once.
        loader.setICsManager(new ICsManagerImpl());
        if (!loader.isInited()) {
            CsDisplayImageOptions options = new CsDisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            loader.init(new CsImageLoaderConfiguration.Builder(context)
                    .defaultCsDisplayImageOptions(options).build());
        }
    }
}
