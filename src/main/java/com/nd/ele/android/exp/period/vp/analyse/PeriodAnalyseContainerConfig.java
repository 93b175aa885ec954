/*
 * Serializable holder for the session id that drives the analysis screen, so it can travel in
 * intent extras and fragment arguments; it is filled through Builder.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import java.io.Serializable;

public class PeriodAnalyseContainerConfig implements Serializable {

    private String mSessionId;

    public PeriodAnalyseContainerConfig() {
    }

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {

        private String mSessionId;

        public Builder() {
        }

        /**
         * Copies the builder's values into a fresh config; a null session id is copied as is.
         */
        private void applyConfig(PeriodAnalyseContainerConfig responseContainerConfig) {
            responseContainerConfig.mSessionId = mSessionId;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        /**
         * Each call returns a new config instance, so later setter calls on the builder do not
         * change configs already built.
         */
        public PeriodAnalyseContainerConfig build() {

            PeriodAnalyseContainerConfig config = new PeriodAnalyseContainerConfig();

            applyConfig(config);

            return config;
        }

    }
}
