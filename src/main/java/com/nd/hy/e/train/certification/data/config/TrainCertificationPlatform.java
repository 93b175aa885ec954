/*
 * Holds the module's app key, base URL and environment as one process-wide instance. A Builder
 * collects the three values, and build copies them into a new platform. Callers then hand that
 * platform to setInstance, after which getInstance returns it. Until setInstance has run with a
 * non-null value, getInstance returns null. The class has no setters, so a platform does not
 * change after build.
 */
package com.nd.hy.e.train.certification.data.config;

import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 证书平台类
 */
public class TrainCertificationPlatform {

    /**
     * Shared holder returned by getInstance; it stays null until setInstance stores a value.
     */
    private static TrainCertificationPlatform sInstance;

    private String mAppKey;

    private ProtocolConstant.ENV_TYPE mEnvironment;

    private String mBaseUrl;

    public static void setInstance(@NonNull TrainCertificationPlatform instance) {
        // The @NonNull annotation is not enforced at runtime, so this check decides. A null
        // argument is logged, and the previous instance is kept.
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("TrainCertificationPlatform instance is null. it must not null");
        }
    }

    public static TrainCertificationPlatform getInstance() {
        return sInstance;
    }

    public TrainCertificationPlatform() {
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    @Override
    public String toString() {
        // Leaves out the environment; this is the string that setInstance logs.
        return "{" + "mAppKey:" + mAppKey + ", mBaseUrl:" + mBaseUrl + "}";
    }

    public static class Builder {
        private String mAppKey;

        private ProtocolConstant.ENV_TYPE mEnvironment;

        private String mBaseUrl;

        public Builder() {}

        public Builder setAppKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            mEnvironment = environment;
            return this;
        }

        /**
         * Writes the platform's private fields directly, which works because Builder is nested in
         * the class.
         */
        private void apply(TrainCertificationPlatform platform) {
            platform.mAppKey = mAppKey;
            platform.mBaseUrl = mBaseUrl;
            platform.mEnvironment = mEnvironment;
        }

        /**
         * Any value that was never set stays null on the built platform.
         */
        public TrainCertificationPlatform build() {
            TrainCertificationPlatform platform = new TrainCertificationPlatform();
            apply(platform);
            return platform;
        }
    }
}
