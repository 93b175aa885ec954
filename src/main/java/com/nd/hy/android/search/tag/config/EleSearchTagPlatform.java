/*
 * Holds the search-tag component's app key, base URL and environment as one process-wide
 * configuration object. Callers fill a Builder and call build() to copy its three values into a
 * new instance. They then pass that instance to setInstance so that getInstance can return it
 * elsewhere. Until a non-null instance is set, getInstance returns null. The class has no setters,
 * so its values change only when a new instance is installed.
 */
package com.nd.hy.android.search.tag.config;

import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;


public class EleSearchTagPlatform {


    private String mAppKey;
    private String mBaseUrl;
    private ProtocolConstant.ENV_TYPE mEnvironment;

    /**
     * Shared by every caller. Each non-null setInstance call replaces it, and nothing in this
     * class clears it.
     */
    private static EleSearchTagPlatform sInstance;

    public EleSearchTagPlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null argument is only logged as an error, and the previously stored instance stays in
     * place.
     */
    public static void setInstance(@NonNull EleSearchTagPlatform instance) {
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("EleSearchTagPlatform instance is null. it must not null");
        }
    }

    public static EleSearchTagPlatform getInstance() {
        return sInstance;
    }

    public String getAppKey() {

        return mAppKey;
    }

    public String getBaseUrl() {
        Ln.d("EleSearchTagPlatform getBaseUrl mBaseUrl is " + mBaseUrl);
        return mBaseUrl;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("mAppKey")
                .append(":")
                .append(mAppKey)
                .append(", ")
                .append("mBaseUrl")
                .append(":")
                .append(mBaseUrl)
                .append("}");
        return sb.toString();
    }

    public static class Builder {
        private String mAppKey;
        private String mBaseUrl;
        private ProtocolConstant.ENV_TYPE mEnvironment;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
         * Assigns the target's private fields directly, which the nested class is allowed to do.
         * Setter calls made on the builder afterwards do not change a platform that was already
         * built.
         */
        private void apply(EleSearchTagPlatform platform) {
            platform.mAppKey = mAppKey;
            platform.mBaseUrl = mBaseUrl;
            platform.mEnvironment = mEnvironment;
        }

        /**
         * Each call returns a fresh instance, so one builder can produce several platforms, each
         * holding the values the builder had at that call.
         */
        public EleSearchTagPlatform build() {
            EleSearchTagPlatform platform = new EleSearchTagPlatform();
            apply(platform);
            return platform;
        }
    }


}
