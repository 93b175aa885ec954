/*
 * Process-wide configuration holding the base API URL. A Builder sets the URL, build() creates a
 * new config, and setInstance publishes it as the static instance that getInstance returns.
 * getInstance returns null until setInstance has been called with a non-null config.
 */
package com.nd.ele.collection.service.config;

import com.nd.hy.android.commons.util.Ln;

public class CollectionDataConfig {

    private String mBaseUrl;

    private static CollectionDataConfig sInstance;

    /**
     * 设定配置实例，传入null时不生效
     *
     * @param Platform CollectionDataConfig实例
     */
    public static void setInstance(CollectionDataConfig Platform) {
        // A null argument is logged and ignored, so the previously published instance stays in
        // place.
        if (Platform != null) {
            sInstance = Platform;

            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }

    public static CollectionDataConfig getInstance() {
        return sInstance;
    }

    /**
     * 数据中心API服务地址
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }


    public static class Builder {
        private String mBaseUrl;


        /**
         * The config has no setter for its URL, so this copy is the only way a value reaches
         * mBaseUrl.
         */
        private void apply(CollectionDataConfig platform) {
            platform.mBaseUrl = this.mBaseUrl;
        }

        /**
         * 设定数据中心环境地址
         *
         * @param baseUrl 基础API地址
         * @return this
         */
        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        /**
         * 设定配置实例
         *
         * @return CollectionDataConfig实例
         */
        public CollectionDataConfig build() {
            // Each call returns a fresh config that is not visible through getInstance until it is
            // passed to setInstance.
            CollectionDataConfig Platform = new CollectionDataConfig();
            apply(Platform);

            return Platform;
        }

    }

}
