/*
 * Immutable settings built through Builder: build() copies baseUrl and an optional CSConfig into
 * final fields without checking them, so either may be null. The result is the type WebStorm.init
 * takes.
 */
package com.nd.sdp.android.webstorm;

import com.nd.sdp.android.webstorm.model.CSConfig;

/**
 * WebStorm 的配置：业务服务的根地址与上传文件用的内容服务（CS）配置
 */
public class WebStormConfig {

    private final String mBaseUrl;
    private final CSConfig mCSConfig;

    private WebStormConfig(Builder builder) {
        mBaseUrl = builder.mBaseUrl;
        mCSConfig = builder.mCSConfig;
    }

    public String baseUrl() {
        return mBaseUrl;
    }

    /**
     * @return 上传文件用的内容服务配置，没有配置时为 null
     */
    public CSConfig cSConfig() {
        return mCSConfig;
    }

    public static class Builder {
        private String mBaseUrl;
        private CSConfig mCSConfig;

        public Builder baseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        /**
         * A second call replaces the first value; the builder keeps a single CSConfig.
         */
        public Builder addCSConfig(CSConfig csConfig) {
            mCSConfig = csConfig;
            return this;
        }

        public WebStormConfig build() {
            return new WebStormConfig(this);
        }
    }
}
