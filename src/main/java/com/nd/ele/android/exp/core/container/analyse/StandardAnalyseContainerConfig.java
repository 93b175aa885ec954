/*
 * Serializable config for the standard analysis container. It carries only a session id, which is
 * set through Builder, so it can travel in intent extras and fragment arguments.
 */
package com.nd.ele.android.exp.core.container.analyse;

import java.io.Serializable;

/**
 * 普通解析容器配置类
 */
public final class StandardAnalyseContainerConfig implements Serializable {

    /**
     * Stays null unless Builder.setSessionId was called before build.
     */
    private String mSessionId;

    public String getSessionId() {
        return mSessionId;
    }

    public StandardAnalyseContainerConfig() {
    }

    public static class Builder {
        private String mSessionId;

        public Builder() {
        }

        /**
         * Copies the builder's fields into a new config; a field added to both classes must also
         * be copied here.
         */
        private void applyConfig(StandardAnalyseContainerConfig expCoreConfig) {
            expCoreConfig.mSessionId = this.mSessionId;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * Each call returns a new instance, so later builder changes do not affect configs already
         * built.
         */
        public StandardAnalyseContainerConfig build() {
            StandardAnalyseContainerConfig expCoreConfig = new StandardAnalyseContainerConfig();
            applyConfig(expCoreConfig);
            return expCoreConfig;
        }
    }
}
