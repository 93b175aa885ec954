/*
 * Holds the service and exam base URLs as one process-wide config. A Builder collects the URLs,
 * and build copies them into a new instance, which setInstance publishes for later getInstance
 * calls. Until then, getInstance returns null.
 */
package com.nd.hy.android.e.exam.center.data.config;

import com.nd.hy.android.commons.util.Ln;

public class ExamCenterDataConfig {

    private String mBaseUrl;
    private String mExamBaseUrl;

    public ExamCenterDataConfig() {

    }

    public static class Builder {
        private String mBaseUrl;
        private String mExamBaseUrl;

        public Builder() {

        }

        /**
         * Copies the builder's current values, so changing the builder after build does not affect
         * configs that are already built.
         */
        private void apply(ExamCenterDataConfig platform) {
            platform.mBaseUrl = mBaseUrl;
            platform.mExamBaseUrl = mExamBaseUrl;
        }

        /**
         * 设置服务基础访问地址
         */
        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public Builder setExamBaseUrl(String examBaseUrl) {
            this.mExamBaseUrl = examBaseUrl;
            return this;
        }

        public ExamCenterDataConfig build() {
            ExamCenterDataConfig dataConfig = new ExamCenterDataConfig();
            apply(dataConfig);
            return dataConfig;
        }
    }

    /**
     * 全局对象
     */
    private static ExamCenterDataConfig sInstance;

    /**
     * A null argument is only logged and leaves the previous instance in place.
     */
    public static void setInstance(ExamCenterDataConfig platform) {
        if (platform != null) {
            sInstance = platform;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }

    public static ExamCenterDataConfig getInstance() {
        return sInstance;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getExamBaseUrl(){ return mExamBaseUrl; }

    @Override
    public String toString() {
        // This text is what setInstance writes to the debug log.
        return "ExamCenterDataConfig{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                '}';
    }
}
