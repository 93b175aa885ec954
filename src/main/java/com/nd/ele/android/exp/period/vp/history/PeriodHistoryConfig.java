/*
 * Serializable holder of the exam id and pass model for the history screen, so it can travel in a
 * Bundle; the values are set only through the nested Builder.
 */
package com.nd.ele.android.exp.period.vp.history;

import java.io.Serializable;

/**
 * PeriodHistoryConfig
 * 历史成绩配置项
 */
public class PeriodHistoryConfig implements Serializable{

    private String mExamId;
    private int mPassModel;

    public String getExamId() {
        return mExamId;
    }

    public int getPassModel() {
        return mPassModel;
    }

    public static class Builder {
        private String mExamId;
        /**
         * Fields left unset build as a null exam id and a pass model of 0.
         */
        private int mPassModel;

        public PeriodHistoryConfig.Builder setExamId(String ExamId) {
            mExamId = ExamId;
            return this;
        }

        public PeriodHistoryConfig.Builder setPassModel(int pssModel) {
            mPassModel = pssModel;
            return this;
        }

        private void apply(PeriodHistoryConfig config) {
            config.mExamId = this.mExamId;
            config.mPassModel = this.mPassModel;
        }

        /**
         * Each build returns a new config, so one builder can make several.
         */
        public PeriodHistoryConfig build(){
            PeriodHistoryConfig config = new PeriodHistoryConfig();
            apply(config);
            return config;
        }
    }

}
