/*
 * Carries eight values: a wrong-question source, an exam id, custom data, a result page component,
 * a response type and three note fields. There are no setters on the object itself. It is filled
 * only by the nested Builder, whose chained setters collect values and whose build() copies them
 * into a fresh instance. Any value never set on the builder stays null. Being Serializable, it can
 * be serialized only when its Source and MeasureResponseType values are serializable or null.
 */
package com.nd.hy.android.ele.exam.common.config;

import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class HistoryConfig implements Serializable {
    private WrongQuestionBody.Source mSource;
    private String mExamId;
    private String mCustomData;
    private String mResultPageCmp;
    private MeasureResponseType mMeasureResponseType;

    private String mNoteBizCmp;
    private String mNoteBizParam;

    private String mNoteOtherData;

    public HistoryConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WrongQuestionBody.Source getSource() {
        return mSource;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getResultPageCmp() {
        return mResultPageCmp;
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

    /**
     * Returns the mNoteOtherData field; the getter and the builder setter use the NoteBizOtherData
     * name for it.
     */
    public String getNoteBizOtherData() {
        return mNoteOtherData;
    }

    /**
     * Every setter returns this so calls can chain; they may come in any order and be repeated,
     * and the last value set wins.
     */
    public static class Builder {
        private WrongQuestionBody.Source mSource;
        private String mExamId;
        private String mCustomData;
        private String mResultPageCmp;
        private MeasureResponseType mMeasureResponseType;
        private String mNoteBizCmp;
        private String mNoteBizParam;
        private String mNoteOtherData;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies each builder field by reference into the target. A field added to both classes
         * must also be copied here, or built configs keep it null.
         */
        private void apply(HistoryConfig config) {
            config.mExamId = mExamId;
            config.mCustomData = mCustomData;
            config.mResultPageCmp = mResultPageCmp;
            config.mMeasureResponseType = mMeasureResponseType;
            config.mNoteBizCmp = mNoteBizCmp;
            config.mNoteBizParam = mNoteBizParam;
            config.mNoteOtherData = mNoteOtherData;
            config.mSource = mSource;
        }

        public Builder setSource(WrongQuestionBody.Source source) {
            this.mSource = source;
            return this;
        }

        public Builder setExamId(String examId) {
            this.mExamId = examId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.mCustomData = customData;
            return this;
        }

        public Builder setResultPageCmp(String resultPageCmp) {
            this.mResultPageCmp = resultPageCmp;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            this.mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setNoteBizCmp(String noteBizCmp) {
            this.mNoteBizCmp = noteBizCmp;
            return this;
        }

        public Builder setNoteBizParam(String noteBizParam) {
            this.mNoteBizParam = noteBizParam;
            return this;
        }

        public Builder setNoteBizOtherData(String noteBizOtherData) {
            mNoteOtherData = noteBizOtherData;
            return this;
        }

        /**
         * Each call yields a new object, so one builder can produce several configs, and later
         * setter calls leave configs already built unchanged.
         */
        public HistoryConfig build() {
            HistoryConfig config = new HistoryConfig();
            apply(config);
            return config;
        }
    }
}
