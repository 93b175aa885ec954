/*
 * Holds the settings for the response container screen and is Serializable so it can travel in
 * Bundle extras and fragment arguments. Nothing outside the class can set its fields; only the
 * nested Builder writes them, through applyConfig. The presenter reads the timer, session and
 * delay values, and the fragment reads the back and result page values.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * <b>功能描述：</b> ResponseContainer页面配置项 <br>
 */
public final class StandardResponseContainerConfig implements Serializable {

    private String mSessionId;
    private String mResultCmp;
    private boolean mIsTitleShowTimer;
    private boolean mBackIsSubmit;
    /**
     * Passed unchanged to ExpCoreConfig.setSubmitSuccessDelayMs when the paper player is built.
     */
    private long mSubmitSuccessDelayTimeMs;

    public StandardResponseContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getResultCmp() {
        return mResultCmp;
    }

    public boolean isBackIsSubmit() {
        return mBackIsSubmit;
    }

    public boolean isTitleShowTimer() {
        return mIsTitleShowTimer;
    }

    public long getSubmitSuccessDelayTimeMs() {
        return mSubmitSuccessDelayTimeMs;
    }

    /**
     * Any setter that is never called leaves its field at the Java default: null strings, false
     * flags and a delay of 0.
     */
    public static class Builder {

        private String mSessionId;
        private String mResultCmp;
        private boolean mIsTitleShowTimer;
        private boolean mBackIsSubmit;
        private long mSubmitSuccessDelayTimeMs;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies every builder field into the config. A new field needs a line here, or built
         * configs will always hold its default.
         */
        private void applyConfig(StandardResponseContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mResultCmp = mResultCmp;
            config.mBackIsSubmit = mBackIsSubmit;
            config.mIsTitleShowTimer = mIsTitleShowTimer;
            config.mSubmitSuccessDelayTimeMs = mSubmitSuccessDelayTimeMs;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setResultCmp(String resultCmp) {
            this.mResultCmp = resultCmp;
            return this;
        }

        public Builder setBackIsSubmit(boolean backIsSubmit) {
            this.mBackIsSubmit = backIsSubmit;
            return this;
        }

        public Builder setTitleShowTimer(boolean titleShowTimer) {
            mIsTitleShowTimer = titleShowTimer;
            return this;
        }

        public Builder setSubmitSuccessDelayTimeMs(long submitSuccessDelayTimeMs) {
            mSubmitSuccessDelayTimeMs = submitSuccessDelayTimeMs;
            return this;
        }

        /**
         * Each call returns a new config. Setter calls made afterwards do not change configs that
         * were already built, so one builder can produce several variants.
         */
        public StandardResponseContainerConfig build() {
            StandardResponseContainerConfig config = new StandardResponseContainerConfig();
            applyConfig(config);
            return config;
        }

    }

}
