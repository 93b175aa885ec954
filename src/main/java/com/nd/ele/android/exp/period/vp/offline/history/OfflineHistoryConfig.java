/*
 * Holds an exam id and name as a `Serializable` value, so it can travel in intent extras and
 * fragment arguments. Instances are made through `Builder`, whose `build` copies the builder's
 * current fields into a new config. Fields never set stay null, and one builder can produce
 * several configs.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import java.io.Serializable;

public class OfflineHistoryConfig implements Serializable {
    private String mPeriodExamId;
    private String mPeriodExamName;

    public String getPeriodExamId() {
        return mPeriodExamId;
    }

    public String getPeriodExamName() {
        return mPeriodExamName;
    }

    public static class Builder {
        private String mPeriodExamId;
        private String mPeriodExamName;

        private void apply(OfflineHistoryConfig config) {
            config.mPeriodExamId = mPeriodExamId;
            config.mPeriodExamName = mPeriodExamName;
        }

        public Builder setPeriodExamId(String periodExamId) {
            this.mPeriodExamId = periodExamId;
            return this;
        }

        public Builder setPeriodExamName(String periodExamName){
            this.mPeriodExamName = periodExamName;
            return this;
        }

        public OfflineHistoryConfig build() {
            OfflineHistoryConfig config = new OfflineHistoryConfig();
            apply(config);
            return config;
        }
    }
}
