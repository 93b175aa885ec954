/*
 * Holds the data layer's endpoint addresses, extra request headers and platform type as one
 * process-wide object. Callers fill an ExamDataConfig.Builder, call build to get a new config,
 * then pass it to setInstance. Readers such as the request interceptor then fetch it with
 * getInstance. Values are fixed once built, since the config has only getters and the Builder
 * writes its fields directly through apply.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.NotNull;

import java.util.HashMap;

/**
 * 电子考试数据层配置
 */
public class ExamDataConfig {

    private String mBaseUrl;

    private String mResGatewayBaseUrl;

    private String mWrongQuizUrl;

    private HashMap<String, String> mRequestHeaderMap;

    private PlatformType mPlatformType;

    /**
     * Shared instance read by getInstance; it stays null until setInstance receives a non-null
     * config.
     */
    private static ExamDataConfig sInstance;

    public ExamDataConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null argument is only logged as an error and leaves the previous instance in place, so
     * this call never clears the shared config. On success the new config's toString is logged at
     * debug level.
     */
    public static void setInstance(@NotNull ExamDataConfig instance) {
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamDataConfig instance is null. it must not null");
        }
    }

    /**
     * Returns null if setInstance has not yet been given a config, so callers must register one
     * first.
     */
    public static ExamDataConfig getInstance() {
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
    public String getWrongQuizUrl() {
        return mWrongQuizUrl;
    }


    /**
     * 请求增加的化的Header
     *
     * @return 请求增加的化的Header
     */
    public HashMap<String, String> getRequestHeaderMap() {
        return mRequestHeaderMap;
    }

    public PlatformType getPlatformType() {
        return mPlatformType;
    }


    @Override
    public String toString() {
        return "ExamDataConfig{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                ", mResGatewayBaseUrl='" + mResGatewayBaseUrl + '\'' +
                ", mRequestHeaderMap=" + mRequestHeaderMap +
                ", mPlatformType=" + mPlatformType +
                '}';
    }

    /**
     * Collects values through chained setters, and fields never set stay null. The same builder
     * can be reused, and each build call produces a separate config from its current values.
     */
    public static class Builder {

        private String mBaseUrl;

        private String mResGatewayBaseUrl;

        private HashMap<String, String> mRequestHeaderMap;

        private String mWrongQuizUrl;

        private PlatformType mPlatformType;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setResGatewayBaseUrl(String resGatewayBaseUrl) {
            mResGatewayBaseUrl = resGatewayBaseUrl;
            return this;
        }

        public Builder setRequestHeaderMap(HashMap<String, String> requestHeaderMap) {
            mRequestHeaderMap = requestHeaderMap;
            return this;
        }

        public Builder setWrongQuizUrl(String wrongQuizUrl) {
            mWrongQuizUrl = wrongQuizUrl;
            return this;
        }

        public Builder setPlatformType(PlatformType platformType) {
            mPlatformType = platformType;
            return this;
        }

        private void apply(ExamDataConfig dataConfig) {
            dataConfig.mBaseUrl = mBaseUrl;
            dataConfig.mResGatewayBaseUrl = mResGatewayBaseUrl;
            dataConfig.mWrongQuizUrl = mWrongQuizUrl;
            // The header map is passed by reference, so later changes to the map given to
            // setRequestHeaderMap show up in the built config and in every request that reads it.
            dataConfig.mRequestHeaderMap = mRequestHeaderMap;
            dataConfig.mPlatformType = mPlatformType;
        }

        public ExamDataConfig build() {
            ExamDataConfig config = new ExamDataConfig();
            apply(config);
            return config;
        }
    }
}
