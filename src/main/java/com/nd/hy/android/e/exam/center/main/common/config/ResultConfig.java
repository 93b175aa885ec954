/*
 * Carries the settings for showing the result of an exam or exercise: its id, the session id, the
 * response mode, extra business data, whether the page was reached from history, three note fields
 * and a Source. As with the preparation config, values go in through chained Builder setters.
 * build() then copies them into a new instance that offers getters only. All field types are
 * Serializable, so the object can be passed through Java serialization.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;

import java.io.Serializable;

public class ResultConfig implements Serializable {
    private String mExamId; // 考试或者练习的 id
    private String mSessionId;
    private MeasureResponseType mMeasureResponseType;
    private String mCustomData; // 其他业务需要的数据，比如:企培班的 operationId
    private boolean mIsFromHistory; // 是否是从历史记录进入考试结果详情页面
    private String mNoteBizCmp;// 笔记来源组件 id
    private String mNoteBizParam;// 笔记业务参数
    private String mNoteBizOtherData;//笔记中其他数据
    private Source mSource;

    /**
     * Leaves every field null or false until Builder.apply writes them, which the nested Builder
     * may do even though the fields are private.
     */
    public ResultConfig() {

    }

    public Source getSource() {
        return mSource;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public boolean isFromHistory() {
        return mIsFromHistory;
    }

    public String getNoteBizCmp() {
        return mNoteBizCmp;
    }

    public String getNoteBizParam() {
        return mNoteBizParam;
    }

    public String getNoteBizOtherData() {
        return mNoteBizOtherData;
    }

    /**
     * Setters store one value each and return the builder for chaining; an unset value arrives in
     * the result as null, or as false for the history flag.
     */
    public static class Builder {
        private String mExamId; // 考试或者练习的 id
        private String mSessionId;
        private MeasureResponseType mMeasureResponseType;
        private String mCustomData; // 其他业务需要的数据，比如:企培班的 operationId
        private boolean mIsFromHistory; // 是否是从历史记录进入考试结果详情页面
        private String mNoteBizCmp;// 笔记来源组件 id
        private String mNoteBizParam;// 笔记业务参数
        private String mNoteBizOtherData;//笔记中其他数据
        private Source mSource;

        public Builder() {

        }

        /**
         * Copies all nine fields; any new field must be added here as well, otherwise every built
         * config keeps its default for it.
         */
        private void apply(final ResultConfig measureConfig) {
            measureConfig.mExamId = mExamId;
            measureConfig.mSessionId = mSessionId;
            measureConfig.mMeasureResponseType = mMeasureResponseType;
            measureConfig.mCustomData = mCustomData;
            measureConfig.mIsFromHistory = mIsFromHistory;
            measureConfig.mNoteBizCmp = mNoteBizCmp;
            measureConfig.mNoteBizParam = mNoteBizParam;
            measureConfig.mNoteBizOtherData = mNoteBizOtherData;
            measureConfig.mSource = mSource;
        }

        public Builder setSource(Source source) {
            mSource = source;
            return this;
        }

        public Builder setExamId(final String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setSessionId(final String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setMeasureResponseType(final MeasureResponseType measureResponseType) {
            mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setCustomData(final String customData) {
            mCustomData = customData;
            return this;
        }

        /**
         * Read back through isFromHistory; it stays false when this setter is not called.
         */
        public Builder setFromHistory(final boolean fromHistory) {
            mIsFromHistory = fromHistory;
            return this;
        }

        public Builder setNoteBizCmp(String noteBizCmp) {
            mNoteBizCmp = noteBizCmp;
            return this;
        }

        public Builder setNoteBizParam(String noteBizParam) {
            mNoteBizParam = noteBizParam;
            return this;
        }


        public Builder setNoteBizOtherData(String noteBizOtherData) {
            mNoteBizOtherData = noteBizOtherData;
            return this;
        }

        /**
         * Each call makes a new instance, so one builder can produce several configs; the Source
         * object is shared by reference, not copied.
         */
        public ResultConfig build() {
            final ResultConfig measureConfig = new ResultConfig();
            apply(measureConfig);
            return measureConfig;
        }
    }
}
