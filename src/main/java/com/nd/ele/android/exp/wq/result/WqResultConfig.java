/*
 * Holds the settings for the result dialog: which session to load, when it was last answered,
 * which paper to redo, whether to show full screen, and which response type to label. The nested
 * Builder collects the values and copies them into a fresh instance in build(), and the getters
 * only read them. The class is Serializable so that the dialog can carry it as a fragment argument
 * and restore it later.
 */
package com.nd.ele.android.exp.wq.result;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class WqResultConfig implements Serializable {

    /**
     * Response type for redoing wrong questions. The dialog compares against this value only, so
     * any other value, SIMILAR included, gets the similar-practice labels.
     */
    public static final int WRONG_REDO = 0;

    public static final int SIMILAR = 1;

    private String mUserExamSessionId;

    /**
     * Kept as a string here. The presenter converts it with DateUtils.formatLong before requesting
     * the session.
     */
    private String mUserLatestAnswerTime;

    private String mPaperId;

    private boolean isFullScreen;

    /**
     * An unset builder leaves this at 0, which equals WRONG_REDO.
     */
    private int mResponseType;

    public WqResultConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public String getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public static class Builder {

        private String mUserExamSessionId;

        private String mUserLatestAnswerTime;

        private String mPaperId;

        private boolean isFullScreen;

        private int mResponseType;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies every builder field straight onto the target. Because build() passes a new
         * instance each time, calling setters after build() does not change configs that were
         * already built.
         */
        private void applyConfig(WqResultConfig expCoreConfig) {
            expCoreConfig.mUserExamSessionId = mUserExamSessionId;
            expCoreConfig.mUserLatestAnswerTime = mUserLatestAnswerTime;
            expCoreConfig.mPaperId = mPaperId;
            expCoreConfig.isFullScreen = isFullScreen;
            expCoreConfig.mResponseType = mResponseType;
        }

        public Builder setUserExamSessionId(String userExamSessionId) {
            mUserExamSessionId = userExamSessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setPaperId(String paperId) {
            this.mPaperId = paperId;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            isFullScreen = fullScreen;
            return this;
        }

        public Builder setResponseType(int responseType) {
            this.mResponseType = responseType;
            return this;
        }

        /**
         * Nothing is validated here, so null ids or times pass through to the presenter unchanged.
         */
        public WqResultConfig build() {
            WqResultConfig expCoreConfig = new WqResultConfig();
            applyConfig(expCoreConfig);
            return expCoreConfig;
        }
    }
}
