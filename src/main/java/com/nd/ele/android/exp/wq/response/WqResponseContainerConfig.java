/*
 * Serializable value object that carries a session id and a response type from the launcher
 * through the intent into the container fragment and presenter. Its fields are private, so callers
 * fill it through Builder. build copies the builder's current values into a new instance.
 */
package com.nd.ele.android.exp.wq.response;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 回答容器临时配置类
 *
 */
public class WqResponseContainerConfig implements Serializable {

    private String mSessionId;
    /**
     * Stays 0 when the builder's setResponseType is not called.
     */
    private int mResponseType;// 作答类型

    public WqResponseContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public static class Builder {

        private String mSessionId;
        private int mResponseType;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Writes the private fields directly, which only this nested builder can do.
         */
        private void applyConfig(WqResponseContainerConfig expCoreConfig) {
            expCoreConfig.mSessionId = mSessionId;
            expCoreConfig.mResponseType = mResponseType;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mResponseType = responseType;
            return this;
        }

        /**
         * Each call makes a fresh config, so later builder changes do not reach configs already
         * built.
         */
        public WqResponseContainerConfig build() {
            WqResponseContainerConfig config = new WqResponseContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
