/*
 * Holds the settings for log caching: user, device and client IDs, the upload URL and a cache
 * strategy. Values are set through the nested Builder, whose setters write straight into one
 * CacheConfig and return the builder for chaining. The outer class exposes only getters.
 */
package com.nd.hy.androd.cache.log.config;

import com.nd.sdp.imapp.fix.Hack;

public class CacheConfig {

    /**
     * Cache strategy values. An unset cacheStrategy is 0, which equals ALL.
     */
    public static final int ALL = 0;

    public static final int FILE = 1;

    public static final int DB = 2;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 产品线ID
     */
    private String clientId;
    /**
     * 日志上传URL
     */
    private String reportUrl;

    /**
     * 缓存策略，配置日志缓存到文件还是数据库({@link CacheConfig#ALL},{@link CacheConfig#FILE},{@link CacheConfig#DB})
     */
    private int cacheStrategy;

    public CacheConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public static final class Builder {

        /**
         * The single instance that every setter mutates and that build returns.
         */
        CacheConfig mCacheConfig = new CacheConfig();

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setUserId(String userId) {
            mCacheConfig.userId = userId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            mCacheConfig.deviceId = deviceId;
            return this;
        }

        public Builder setClientId(String clientId) {
            mCacheConfig.clientId = clientId;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            mCacheConfig.reportUrl = reportUrl;
            return this;
        }

        public Builder setCacheStrategy(int cacheStrategy) {
            mCacheConfig.cacheStrategy = cacheStrategy;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build still
         * change the returned config.
         */
        public CacheConfig build() {
            return mCacheConfig;
        }
    }
}
