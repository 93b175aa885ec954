/*
 * Serializable settings for the series container, set through Builder and carried in intent extras
 * and fragment arguments.
 */
package com.nd.ele.android.exp.eva.vp.series;

import java.io.Serializable;

public class EvaSeriesContainerConfig implements Serializable {

    private String mSessionId;
    /**
     * Delay in milliseconds after a successful submit, handed on to the paper player config; it is
     * 0 if the builder never set it.
     */
    private long mSubmitSuccessDelayTimeMs;

    public String getSessionId() {
        return mSessionId;
    }

    public long getSubmitSuccessDelayTimeMs() {
        return mSubmitSuccessDelayTimeMs;
    }

    public static class Builder {

        private String mSessionId;
        private long mSubmitSuccessDelayTimeMs;

        private void applyConfig(EvaSeriesContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mSubmitSuccessDelayTimeMs = mSubmitSuccessDelayTimeMs;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setSubmitSuccessDelayTimeMs(long submitSuccessDelayTimeMs) {
            mSubmitSuccessDelayTimeMs = submitSuccessDelayTimeMs;
            return this;
        }

        public EvaSeriesContainerConfig build() {
            // Fields are copied into a fresh object on every build, so one builder can produce
            // several configs; unset values stay null or 0.
            EvaSeriesContainerConfig config = new EvaSeriesContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
