/*
 * Carries an exam name, a score and a pass flag as one Serializable value, so it can travel in an
 * intent bundle. Its fields are set only through the Builder.
 */
package com.nd.ele.android.exp.period.vp.offline.result;

import java.io.Serializable;

public class OfflineResultConfig implements Serializable{

    private String mPeriodExamName;
    private float mScore;
    private boolean mPassed;

    public String getPeriodExamName() {
        return mPeriodExamName;
    }

    public float getScore() {
        return mScore;
    }

    public boolean isPassed() {
        return mPassed;
    }

    public static class Builder {

        private String mPeriodExamName;
        private float mScore;
        private boolean mPassed;

        /**
         * Copies every builder field onto the new config, so later builder calls don't change
         * configs that are already built.
         */
        private void apply(OfflineResultConfig measureConfig) {

            measureConfig.mPeriodExamName = mPeriodExamName;
            measureConfig.mScore = mScore;
            measureConfig.mPassed = mPassed;
        }

        public Builder setPeriodExamName(String periodExamName) {
            mPeriodExamName = periodExamName;
            return this;
        }

        public Builder setScore(float score) {
            mScore = score;
            return this;
        }

        public Builder setPassed(boolean passed) {
            mPassed = passed;
            return this;
        }

        /**
         * Each call returns a new instance, and fields that were never set stay at null, 0 and
         * false.
         */
        public OfflineResultConfig build() {
            OfflineResultConfig measureConfig = new OfflineResultConfig();
            apply(measureConfig);
            return measureConfig;
        }
    }


}
