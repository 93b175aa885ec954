/*
 * Carries the object id, type and name plus an optional callback class to the coin certificate
 * pages, and is assembled through the nested Builder. The Builder setters return the builder for
 * chaining. build creates a fresh config and copies the builder's current values into it, so one
 * builder can yield several independent configs. The config itself only exposes getters.
 */
package com.nd.ele.android.coin.certificate.main.config;

import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 金币券页面配置
 *
 */
public class CoinCertificateConfig implements Serializable {
    private String mObjectId;
    private String mObjectType;
    private String mObjectName;
    /**
     * Kept as a Class rather than an instance. CoinCertificateCallbackHelper creates a new
     * instance from it on each lookup, and a null here means there is no callback.
     */
    private Class<? extends UseCoinCertificateCallback> mUseCoinCertificateCallback;

    public CoinCertificateConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getObjectType() {
        return mObjectType;
    }

    public String getObjectName() {
        return mObjectName;
    }

    public Class<? extends UseCoinCertificateCallback> getUseCoinCertificateCallback() {
        return mUseCoinCertificateCallback;
    }

    @Override
    public String toString() {
        return "CoinCertificateConfig{" +
                "mObjectId='" + mObjectId + '\'' +
                ", mObjectType='" + mObjectType + '\'' +
                ", mObjectName='" + mObjectName + '\'' +
                ", mUseCoinCertificateCallback=" + mUseCoinCertificateCallback +
                '}';
    }

    public static class Builder {

        private String mObjectId;
        private String mObjectType;
        private String mObjectName;
        private Class<? extends UseCoinCertificateCallback> mUseCoinCertificateCallback;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Writes straight into the outer class's private fields, which is the only shown way to
         * set them; builder fields that were never set copy over as null.
         */
        private void apply(CoinCertificateConfig config) {
            config.mObjectId = this.mObjectId;
            config.mObjectType = this.mObjectType;
            config.mObjectName = this.mObjectName;
            config.mUseCoinCertificateCallback = this.mUseCoinCertificateCallback;
        }

        public Builder setObjectId(String objectId) {
            this.mObjectId = objectId;
            return this;
        }

        public Builder setObjectType(String objectType) {
            this.mObjectType = objectType;
            return this;
        }

        public Builder setObjectName(String objectName) {
            this.mObjectName = objectName;
            return this;
        }

        /**
         * @param useCoinCertificateCallback 回调类，使用时通过反射创建实例
         */
        public Builder setUseCoinCertificateCallback(Class<? extends UseCoinCertificateCallback> useCoinCertificateCallback) {
            this.mUseCoinCertificateCallback = useCoinCertificateCallback;
            return this;
        }

        /**
         * Every call returns a new object, so later setter calls on this builder do not change
         * configs already built.
         */
        public CoinCertificateConfig build() {
            CoinCertificateConfig config = new CoinCertificateConfig();
            apply(config);
            return config;
        }
    }
}
