/*
 * Carries the settings for a video exercise: custom data that is passed back when answers are
 * saved, the ordered IDs of the questions to show, and the name of the local file holding the
 * question JSON. Instances are made through the nested Builder. Its setters fill the Builder's own
 * fields, and build copies them into a new object.
 */
package com.nd.ele.android.measure.problem.video.config;

import java.io.Serializable;
import java.util.List;

/**
 * Configuration for exercise
 */
public class VideoProblemConfig implements Serializable {

    private String mCustomData;
    /**
     * Order matters here: VideoQuizManager returns questions in this list's order. A null or empty
     * list makes question loading fail.
     */
    private List<String> mQuestionIdList;
    private String mQuestionFilePath;

    public VideoProblemConfig(){}

    public String getCustomData() {
        return mCustomData;
    }

    public List<String> getQuestionIdList(){
        return mQuestionIdList;
    }

    public String getQuestionFilePath() {
        return mQuestionFilePath;
    }

    public static class Builder {
        private String mCustomData;
        private List<String> mQuestionIdList;
        private String mQuestionFilePath;

        public Builder() {

        }

        private void apply(VideoProblemConfig measureConfig) {
            measureConfig.mCustomData = mCustomData;
            measureConfig.mQuestionIdList = mQuestionIdList;
            measureConfig.mQuestionFilePath = mQuestionFilePath;
        }

        public Builder setCustomData(String customData){
            this.mCustomData = customData;
            return this;
        }

        public Builder setQuestionIdList(List<String> questionIdList){
            this.mQuestionIdList = questionIdList;
            return this;
        }

        public Builder setQuestionFilePath(String questionFilePath) {
            this.mQuestionFilePath = questionFilePath;
            return this;
        }

        /**
         * Each call returns a new config. The list is assigned by reference, so later changes to
         * the list given to setQuestionIdList show up in every config built from it.
         */
        public VideoProblemConfig build() {
            VideoProblemConfig measureConfig = new VideoProblemConfig();
            apply(measureConfig);
            return measureConfig;
        }
    }

}
