/*
 * Carries the settings for opening the preparation step of an exam or exercise: its id, extra
 * business data, whether progress is sent, the response mode, three note fields and a Source.
 * Values are set only through the nested Builder. Its chained setters record them, and build()
 * copies them into a new instance. The outer class offers getters only. Every field type is
 * Serializable, so the whole object can go through Java serialization.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;

import java.io.Serializable;

public class PrepareConfig implements Serializable {

    private String mExamId; // 考试或者练习的 id
    private String mCustomData; // 其他业务需要的数据,比如:企培班的 operationId
    private boolean mIsReceiverProgress; //是否发送考试进度
    private MeasureResponseType mMeasureResponseType;
    private String mNoteBizCmp;// 笔记来源组件 id
    private String mNoteBizParam;// 笔记业务参数
    private String mNoteBizOtherData;//笔记中其他数据
    private Source mSource;

    /**
     * Leaves every field null or false; only Builder.apply fills them in, which it can do because
     * a nested class may write these private fields.
     */
    public PrepareConfig() {

    }

    public Source getSource() {
        return mSource;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public boolean isReceiverProgress() {
        return mIsReceiverProgress;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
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
     * Each setter stores one value and returns this, so calls can be chained in any order; a value
     * never set reaches the config as null, or as false for the progress flag.
     */
    public static class Builder {
        private String mExamId; // 考试或者练习的 id
        private String mCustomData; // 其他业务需要的数据,比如:企培班的 operationId
        private boolean mIsReceiverProgress; //是否发送考试进度
        private MeasureResponseType mMeasureResponseType;
        private String mNoteBizCmp;// 笔记来源组件 id
        private String mNoteBizParam;// 笔记业务参数
        private String mNoteBizOtherData;//笔记中其他数据
        private Source mSource;

        public Builder() {

        }

        /**
         * Copies all eight fields one by one; a field added to both classes must also be copied
         * here, or every built config will hold its default.
         */
        private void apply(PrepareConfig prepareConfig) {
            prepareConfig.mExamId = mExamId;
            prepareConfig.mIsReceiverProgress = mIsReceiverProgress;
            prepareConfig.mCustomData = mCustomData;
            prepareConfig.mMeasureResponseType = mMeasureResponseType;
            prepareConfig.mNoteBizCmp = mNoteBizCmp;
            prepareConfig.mNoteBizParam = mNoteBizParam;
            prepareConfig.mNoteBizOtherData = mNoteBizOtherData;
            prepareConfig.mSource = mSource;
        }

        public Builder setSource(Source source) {
            mSource = source;
            return this;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public Builder setReceiverProgress(boolean receiverProgress) {
            mIsReceiverProgress = receiverProgress;
            return this;
        }

        public Builder setMeasureResponseType(final MeasureResponseType measureResponseType) {
            mMeasureResponseType = measureResponseType;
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
         * Makes a fresh config on each call, so later setter calls do not alter configs already
         * built; the Source object, however, is shared by reference and not copied.
         */
        public PrepareConfig build() {
            final PrepareConfig prepareConfig = new PrepareConfig();
            apply(prepareConfig);
            return prepareConfig;
        }
    }
}
