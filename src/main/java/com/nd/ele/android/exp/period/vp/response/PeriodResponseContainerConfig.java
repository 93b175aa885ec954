/*
 * Serializable configuration passed from the launch call through the activity intent into the
 * container fragment. It carries the session id, the prepare data for either a normal start or a
 * continued session, and a response type that tells which of the two applies. Instances are built
 * through the nested Builder, which copies its fields into a new config on each build call. A type
 * that is never set stays 0, which equals NORMAL_RESPONSE. Both prepare objects may be set
 * together; the response type alone decides which one the director reads.
 */
package com.nd.ele.android.exp.period.vp.response;

import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;

import java.io.Serializable;

/**
 * 周期练习响应容器配置
 */
public class PeriodResponseContainerConfig implements Serializable {
    //正常开始答题
    public static final int NORMAL_RESPONSE = 0;
    //继续答题
    public static final int CONTINUE_RESPONSE = 1;

    /** sessionId */
    private String mSessionId;
    /** 正常答题的数据 */
    private PeriodicPrepare mPeriodicPrepare;
    /** 继续答题的数据 */
    private PeriodicContinuePrepare mPeriodicContinuePrepare;
    /**
     * 响应类型：{@link PeriodResponseContainerConfig#NORMAL_RESPONSE }
     *          {@link PeriodResponseContainerConfig#CONTINUE_RESPONSE}
     */
    private int mResponseType;

    public String getSessionId() {
        return mSessionId;
    }

    public PeriodicPrepare getPeriodicPrepare() {
        return mPeriodicPrepare;
    }

    public PeriodicContinuePrepare getPeriodicContinuePrepare() {
        return mPeriodicContinuePrepare;
    }

    public int getResponseType() {
        return mResponseType;
    }


    public boolean isContinueResponse() {
        return mResponseType == CONTINUE_RESPONSE;
    }

    /**
     * Each build call creates a new config from the current builder values, so one builder can
     * produce several configs.
     */
    public static class Builder {
        private String mSessionId;
        private PeriodicPrepare mPeriodicPrepare;
        private PeriodicContinuePrepare mPeriodicContinuePrepare;
        private int mResponseType;

        /**
         * Plain field copies: the prepare objects are shared by reference with the builder and are
         * not copied.
         */
        private void applyConfig(PeriodResponseContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mPeriodicPrepare = mPeriodicPrepare;
            config.mPeriodicContinuePrepare = mPeriodicContinuePrepare;
            config.mResponseType = mResponseType;
        }

        public Builder setSessionId(String mSessionId) {
            this.mSessionId = mSessionId;
            return this;
        }

        public Builder setPeriodicPrepare(PeriodicPrepare periodicPrepare) {
            this.mPeriodicPrepare = periodicPrepare;
            return this;
        }

        public Builder setPeriodicContinuePrepare(PeriodicContinuePrepare periodicContinuePrepare) {
            this.mPeriodicContinuePrepare = periodicContinuePrepare;
            return this;
        }

        public Builder setResponseType(int responseType) {
            this.mResponseType = responseType;
            return this;
        }

        public PeriodResponseContainerConfig build() {
            PeriodResponseContainerConfig config = new PeriodResponseContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
