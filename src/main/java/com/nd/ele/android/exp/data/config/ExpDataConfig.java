/*
 * Holds the base URLs the exam data services use. The config is built through the nested Builder
 * and published as a process-wide instance. Callers fill a Builder through chained setters, call
 * build() to copy every value into a fresh config, and then pass it to setInstance. getInstance
 * returns null until that has happened. The config has no setters, so its URLs are fixed after
 * build, and a different configuration means building and setting a new instance.
 */
package com.nd.ele.android.exp.data.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <strong>考试服务配置类</strong>
 */
public class ExpDataConfig {

    /**
     * Static holder for the current config. A null passed to setInstance leaves it unchanged.
     */
    private static ExpDataConfig sInstance;

    /**
     * Each URL field stays null unless the Builder set it, because build copies every field, set
     * or not.
     */
    private String mPkUrl;
    private String mPkGatewayUrl;
    private String mPeriodUrl;
    private String mPeriodGatewayUrl;
    private String mOnlineExamGatewayUrl;
    private String mExamUrl;
    private String mResourceUrl;
    private String mAnswerUrl;
    private String mMarkUrl;
    private String mWqApiUrl;
    private String mWqGatewayUrl;
    private String mQuestionBankApiUrl;



    /**
     * 设置唯一配置
     */
    public static void setInstance(ExpDataConfig instance) {
        // Null is rejected with a log line instead of an exception. A previously set instance
        // therefore stays in force, and a first-time null leaves getInstance returning null.
        if(instance!=null) {
            sInstance = instance;
        }else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }

    /**
     * Get唯一单例
     */
    public static ExpDataConfig getInstance() {
        // Nothing is created lazily here, so callers must handle null if setInstance has not run
        // yet.
        return sInstance;
    }

    /**
     * Public, so a bare instance with every URL null can be made without the Builder.
     */
    public ExpDataConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPkUrl() {
        return mPkUrl;
    }

    public String getPkGatewayUrl() {
        return mPkGatewayUrl;
    }

    public String getPeriodUrl() {
        return mPeriodUrl;
    }

    public String getPeriodGatewayUrl() {
        return mPeriodGatewayUrl;
    }

    public String getOnlineExamGatewayUrl() {
        return mOnlineExamGatewayUrl;
    }

    public String getExamUrl() {
        return mExamUrl;
    }

    public String getResourceUrl() {
        return mResourceUrl;
    }

    public String getAnswerUrl() {
        return mAnswerUrl;
    }

    public String getMarkUrl() {
        return mMarkUrl;
    }

    public String getWqApiUrl() {
        return mWqApiUrl;
    }

    public String getWqGatewayUrl() {
        return mWqGatewayUrl;
    }

    public String getQuestionBankApiUrl() {
        return mQuestionBankApiUrl;
    }

    @Override
    public String toString() {
        // Lists every URL for logging. Null fields print as the text null.
        return "ExpDataConfig{" +
                "mPkUrl='" + mPkUrl + '\'' +
                ", mPkGatewayUrl='" + mPkGatewayUrl + '\'' +
                ", mPeriodUrl='" + mPeriodUrl + '\'' +
                ", mPeriodGatewayUrl='" + mPeriodGatewayUrl + '\'' +
                ", mOnlineExamGatewayUrl='" + mOnlineExamGatewayUrl + '\'' +
                ", mExamUrl='" + mExamUrl + '\'' +
                ", mResourceUrl='" + mResourceUrl + '\'' +
                ", mAnswerUrl='" + mAnswerUrl + '\'' +
                ", mMarkUrl='" + mMarkUrl + '\'' +
                ", mWqApiUrl='" + mWqApiUrl + '\'' +
                ", mWqGatewayUrl='" + mWqGatewayUrl + '\'' +
                ", mQuestionBankApiUrl='" + mQuestionBankApiUrl + '\'' +
                '}';
    }

    /**
     * Mutable staging area with one field per config URL. Its setters return this so calls can
     * chain, and unset fields pass through as null.
     */
    public static class Builder{
        private String mPkUrl;
        private String mPkGatewayUrl;
        private String mPeriodUrl;
        private String mPeriodGatewayUrl;
        private String mOnlineExamGatewayUrl;
        private String mExamUrl;
        private String mResourceUrl;
        private String mAnswerUrl;
        private String mMarkUrl;
        private String mWqApiUrl;
        private String mWqGatewayUrl;
        private String mQuestionBankApiUrl;


        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies all twelve fields by direct assignment, which works because the nested class can
         * reach the outer class's private fields. A new URL field must be added here as well as to
         * both classes, or it stays null in every built config.
         */
        private void apply(ExpDataConfig platform) {
            platform.mPkUrl = mPkUrl;
            platform.mPkGatewayUrl = mPkGatewayUrl;
            platform.mPeriodUrl = mPeriodUrl;
            platform.mPeriodGatewayUrl = mPeriodGatewayUrl;
            platform.mOnlineExamGatewayUrl = mOnlineExamGatewayUrl;
            platform.mExamUrl = mExamUrl;
            platform.mResourceUrl = mResourceUrl;
            platform.mAnswerUrl = mAnswerUrl;
            platform.mMarkUrl = mMarkUrl;
            platform.mWqApiUrl = mWqApiUrl;
            platform.mWqGatewayUrl = mWqGatewayUrl;
            platform.mQuestionBankApiUrl = mQuestionBankApiUrl;
        }

        /**
         * Each setter stores the value as given, with no null or format check, and the last call
         * for a field wins.
         */
        public Builder setPkUrl(String pkUrl) {
            this.mPkUrl = pkUrl;
            return this;
        }

        public Builder setPkGatewayUrl(String pkGatewayUrl) {
            this.mPkGatewayUrl = pkGatewayUrl;
            return this;
        }

        public Builder setPeriodUrl(String periodUrl) {
            this.mPeriodUrl = periodUrl;
            return this;
        }

        public Builder setPeriodGatewayUrl(String periodGatewayUrl) {
            this.mPeriodGatewayUrl = periodGatewayUrl;
            return this;
        }

        public Builder setOnlineExamGatewayUrl(String onlineExamGatewayUrl) {
            this.mOnlineExamGatewayUrl = onlineExamGatewayUrl;
            return this;
        }

        public Builder setExamUrl(String examUrl) {
            this.mExamUrl = examUrl;
            return this;
        }

        public Builder setResourceUrl(String resourceUrl) {
            mResourceUrl = resourceUrl;
            return this;
        }

        public Builder setAnswerUrl(String answerUrl) {
            mAnswerUrl = answerUrl;
            return this;
        }

        public Builder setMarkUrl(String markUrl) {
            mMarkUrl = markUrl;
            return this;
        }

        public Builder setWqApiUrl(String wqApiUrl) {
            mWqApiUrl = wqApiUrl;
            return this;
        }

        public Builder setWqGatewayUrl(String wqGatewayUrl) {
            mWqGatewayUrl = wqGatewayUrl;
            return this;
        }

        public Builder setQuestionBankApiUrl(String questionBankApiUrl) {
            this.mQuestionBankApiUrl = questionBankApiUrl;
            return this;
        }

        /**
         * Each call makes a new config from the Builder's current values. One Builder can
         * therefore produce several configs, and later setter calls do not change configs already
         * built.
         */
        public ExpDataConfig build() {
            ExpDataConfig platform = new ExpDataConfig();
            apply(platform);
            return platform;
        }
    }
}
