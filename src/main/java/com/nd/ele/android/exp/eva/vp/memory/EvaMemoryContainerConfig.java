/*
 * Serializable value holding a session id and a post-submit delay, so it can travel in intent
 * extras and fragment arguments. There are no setters, so values are set only through Builder,
 * which copies its own fields into a new instance on each build.
 */
package com.nd.ele.android.exp.eva.vp.memory;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EvaMemoryContainerConfig implements Serializable {
    private String mSessionId;
    /**
     * Passed to the paper player as its submit-success delay, in milliseconds, and stays 0 if the
     * builder never sets it.
     */
    private long mSubmitSuccessDelayTimeMs;

    public EvaMemoryContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public long getSubmitSuccessDelayTimeMs() {
        return mSubmitSuccessDelayTimeMs;
    }

    public static class Builder {
        private String mSessionId;
        private long mSubmitSuccessDelayTimeMs;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void applyConfig(EvaMemoryContainerConfig config) {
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

        /**
         * Each call returns a new config, so one builder can produce several independent configs,
         * and later setter calls do not change ones already built. A null session id is copied as
         * it is.
         */
        public EvaMemoryContainerConfig build() {
            EvaMemoryContainerConfig config = new EvaMemoryContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
