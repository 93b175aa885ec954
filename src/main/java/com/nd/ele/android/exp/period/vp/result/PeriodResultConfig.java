/*
 * Holds the values that the result screen needs: the session id, the user's latest answer time,
 * custom data and the restart-button flag. Being Serializable lets it travel in an intent Bundle
 * or fragment arguments. It has no setters, so its fields are filled only through Builder.apply
 * when build is called.
 */
package com.nd.ele.android.exp.period.vp.result;

import java.io.Serializable;

public class PeriodResultConfig implements Serializable {
    private String mSessionId;
    /**
     * A boxed Long, so it stays null when the builder never sets it.
     */
    private Long mUserLatestAnswerTime;
    // 用户自定义数据
    private String mCustomData;
    /**
     * False unless setShowRestartBtn(true) was called on the builder.
     */
    private boolean mIsShowRestartBtn;

    public PeriodResultConfig(){}

    public String getSessionId() {
        return mSessionId;
    }

    public Long getUserLatestAnswerTime(){
        return mUserLatestAnswerTime;
    }

    public String getCustomData(){
        return mCustomData;
    }


    public boolean isShowRestartBtn(){
        return mIsShowRestartBtn;
    }

    public static class Builder {
        private String mSessionId;
        private Long mUserLatestAnswerTime;
        private String mCustomData;
        private boolean mIsShowRestartBtn;

        public Builder() {
        }

        /**
         * Copies every builder field onto the config, so a new field must be added both here and
         * to the builder.
         */
        private void apply(PeriodResultConfig resultConfig) {
            resultConfig.mSessionId = this.mSessionId;
            resultConfig.mUserLatestAnswerTime = this.mUserLatestAnswerTime;
            resultConfig.mCustomData = this.mCustomData;
            resultConfig.mIsShowRestartBtn = this.mIsShowRestartBtn;
        }

        public Builder setSessionId(String sessionId){
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(Long userLatestAnswerTime){
            this.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        /**
         * 设置用户自定义数据
         * @param customData 用户自定义数据
         * @return  当前对象
         */
        public Builder setCustomData(String customData){
            this.mCustomData = customData;
            return this;
        }

        /**
         * 展示"重做一套"/“再练一套”按钮
         * @param showRestartBtn 是否展示
         * @return 当前对象
         */
        public Builder setShowRestartBtn(boolean showRestartBtn){
            this.mIsShowRestartBtn = showRestartBtn;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several independent
         * configs.
         */
        public PeriodResultConfig build(){
            PeriodResultConfig measureConfig = new PeriodResultConfig();
            apply(measureConfig);
            return measureConfig;
        }
    }
}
