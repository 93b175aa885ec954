/*
 * Holds the settings of the answer result screen: the answer id to fetch, the user's latest answer
 * time, the title, and whether this was a first answer. The class has no setters, so callers fill
 * an instance only through Builder, whose build copies every builder field across in apply. It is
 * Serializable so the activity and fragment can pass it whole through intent extras and fragment
 * arguments.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import java.io.Serializable;

public class PkAnswerResultConfig implements Serializable {

    private String mPkAnswerId;
    private String mUserLatestAnswerTime;
    private String mName;
    //是首次答题还是刷分
    private boolean mIsFirstAnswer;

    public PkAnswerResultConfig() {
    }

    public String getPkAnswerId() {
        return mPkAnswerId;
    }

    public String getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public String getName() {
        return mName;
    }

    public boolean isFirstAnswer() {
        return mIsFirstAnswer;
    }

    public static class Builder {

        private String mPkAnswerId;
        private String mUserLatestAnswerTime;
        private String mName;
        /**
         * Decides in the fragment whether the first-answer layout or the re-score layout is shown.
         */
        private boolean mIsFirstAnswer;

        public Builder() {
        }

        /**
         * Copies every builder field into the config. As a nested class it can write the config's
         * private fields directly.
         */
        private void apply(PkAnswerResultConfig pkPrepareConfig) {
            pkPrepareConfig.mPkAnswerId = mPkAnswerId;
            pkPrepareConfig.mName = mName;
            pkPrepareConfig.mUserLatestAnswerTime = mUserLatestAnswerTime;
            pkPrepareConfig.mIsFirstAnswer = mIsFirstAnswer;
        }

        public Builder setPkAnswerId(String examId) {
            this.mPkAnswerId = examId;
            return this;
        }

        /**
         * The time is kept as a string. The presenter parses it, and a null or non-positive value
         * makes it fetch without the delay.
         */
        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setName(String name) {
            this.mName = name;
            return this;
        }

        public Builder setFirstAnswer(boolean firstAnswer) {
            this.mIsFirstAnswer = firstAnswer;
            return this;
        }

        /**
         * Each call makes a new config. Fields that were never set stay null, or false for the
         * flag.
         */
        public PkAnswerResultConfig build() {
            PkAnswerResultConfig pkPrepareConfig = new PkAnswerResultConfig();
            apply(pkPrepareConfig);
            return pkPrepareConfig;
        }
    }
}
