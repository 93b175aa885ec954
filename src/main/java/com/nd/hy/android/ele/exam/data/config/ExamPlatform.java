/*
 * Holds common platform settings for the exam module: service base addresses, the web front
 * address, the deployment environment, the CMP host and two answer-submission polling settings. It
 * is built with ExamPlatform.Builder, registered with setInstance and read anywhere through
 * getInstance. It follows the same pattern as ExamDataConfig but keeps its own separate shared
 * instance. Once built it exposes only getters, so its values change only when a new instance is
 * registered.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.raizlabs.android.dbflow.annotation.NotNull;

/**
 * 公共配置
 */
public class ExamPlatform {

    private String mBaseUrl;

    private String mResGatewayBaseUrl;

    private String mWrongApiBaseUrl;

    private String mWebFrontBaseUrl;

    private ProtocolConstant.ENV_TYPE mEnvironment;

    /**
     * Polling interval for submitting answers, exactly as given to the builder; it is 0 when the
     * builder's setter was never called, because int fields default to zero.
     */
    private int mSubmitAnswerIntervalTime;

    /**
     * Number of questions between answer submissions during polling; it is also 0 if never set.
     */
    private int mSubmitAnswerIntervalSubjects;

    private String mCmpHost;

    /**
     * Shared instance, which is null until setInstance is called with a non-null platform.
     */
    private static ExamPlatform sInstance;

    public ExamPlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ignores null by logging an error and keeping whatever instance was set before, so a
     * registered platform can be replaced but never cleared. A successful call logs the new
     * platform at debug level.
     */
    public static void setInstance(@NotNull ExamPlatform instance) {
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }

    /**
     * Returns null before the first successful setInstance, so callers must register a platform
     * before reading any setting.
     */
    public static ExamPlatform getInstance() {
        return sInstance;
    }

    /**
     * 考试接口请求地址
     *
     * @return 考试接口请求地址
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * ndres 前置机地址
     *
     * @return ndres 前置机地址
     */
    public String getResGatewayBaseUrl() {
        return mResGatewayBaseUrl;
    }

    /**
     * 错题组卷地址
     *
     * @return 错题组卷地址
     */
    public String getWrongApiBaseUrl() {
        return mWrongApiBaseUrl;
    }

    public String getWebFrontBaseUrl() {
        return mWebFrontBaseUrl;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    /**
     * 答案提交轮询间隔时间
     *
     * @return 答案提交轮询间隔时间
     */
    public int getSubmitAnswerIntervalTime() {
        return mSubmitAnswerIntervalTime;
    }

    /**
     * 答案提交轮询题目间隔
     *
     * @return 答案提交轮询间隔题目个数
     */
    public int getSubmitAnswerIntervalSubjects() {
        return mSubmitAnswerIntervalSubjects;
    }

    /**
     * CMP 主机地址
     *
     * @return CMP 主机地址
     */
    public String getCmpHost() {
        return mCmpHost;
    }

    @Override
    public String toString() {
        return "ExamPlatform{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                ", mResGatewayBaseUrl='" + mResGatewayBaseUrl + '\'' +
                ", mWrongApiBaseUrl='" + mWrongApiBaseUrl + '\'' +
                ", mEnvironment=" + mEnvironment +
                ", mSubmitAnswerIntervalTime=" + mSubmitAnswerIntervalTime +
                ", mSubmitAnswerIntervalSubjects=" + mSubmitAnswerIntervalSubjects +
                ", mCmpHost='" + mCmpHost + '\'' +
                '}';
    }


    /**
     * Chained setters store values that apply later copies onto a new ExamPlatform. String and
     * environment fields left unset remain null, and the two int fields remain 0.
     */
    public static class Builder {

        private String mBaseUrl;
        private String mResGatewayBaseUrl;
        private String mWebFrontBaseUrl;
        private String mWrongApiBaseUrl;
        private ProtocolConstant.ENV_TYPE mEnvironment;
        private int mSubmitAnswerIntervalTime;
        private int mSubmitAnswerIntervalSubjects;
        private String mCmpHost;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setWrongApiBaseUrl(String wrongApiBaseUrl) {
            mWrongApiBaseUrl = wrongApiBaseUrl;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setResGatewayBaseUrl(String resGatewayBaseUrl) {
            mResGatewayBaseUrl = resGatewayBaseUrl;
            return this;
        }

        public Builder setWebFrontBaseUrl(String webFrontBaseUrl) {
            mWebFrontBaseUrl = webFrontBaseUrl;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            mEnvironment = environment;
            return this;
        }

        public Builder setSubmitAnswerIntervalTime(int submitAnswerIntervalTime) {
            mSubmitAnswerIntervalTime = submitAnswerIntervalTime;
            return this;
        }

        public Builder setSubmitAnswerIntervalSubjects(int submitAnswerIntervalSubjects) {
            mSubmitAnswerIntervalSubjects = submitAnswerIntervalSubjects;
            return this;
        }

        public Builder setCmpHost(String cmpHost) {
            mCmpHost = cmpHost;
            return this;
        }

        /**
         * Copies every builder field onto the target, so a field added to the class must also be
         * added here or build will leave it at its default.
         */
        private void apply(ExamPlatform platform) {
            platform.mBaseUrl = mBaseUrl;
            platform.mResGatewayBaseUrl = mResGatewayBaseUrl;
            platform.mWebFrontBaseUrl = mWebFrontBaseUrl;
            platform.mWrongApiBaseUrl = mWrongApiBaseUrl;
            platform.mEnvironment = mEnvironment;
            platform.mSubmitAnswerIntervalTime = mSubmitAnswerIntervalTime;
            platform.mSubmitAnswerIntervalSubjects = mSubmitAnswerIntervalSubjects;
            platform.mCmpHost = mCmpHost;
        }

        /**
         * Each call returns a new platform, so one builder can be reused to make variants that
         * share its earlier settings.
         */
        public ExamPlatform build() {
            ExamPlatform platform = new ExamPlatform();
            apply(platform);
            return platform;
        }
    }
}
