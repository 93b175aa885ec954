/*
 * Single holder of the short link configuration, swapped through a volatile field.
 */
package com.nd.social.commonsdk;

/**
 * 短链服务配置的持有者；由分享组件设置
 */
public enum ShortUrlConfigManager {
    INSTANCE;

    private volatile IShortUrlConfig mStoreConfig;

    public void setStoreConfig(IShortUrlConfig config) {
        mStoreConfig = config;
    }

    public IShortUrlConfig getStoreConfig() {
        return mStoreConfig;
    }

    /** 短链服务地址；未配置时为 null */
    public String getBaseUrl() {
        // Copied to a local so a concurrent reset can't null it between the check and the call.
        IShortUrlConfig config = mStoreConfig;
        return config == null ? null : config.getBaseUrl();
    }
}
