/*
 * Serializable value object carrying the shared settings of one answering session: exam, session
 * and paper identifiers, paper parts, response and module types, deadline and duration, upload
 * switch, video settings, result page target, paper data, user exam, location and note parameters.
 * It has no setters; callers fill a MeasureProblemConfig.Builder and call build(), which creates a
 * new instance and copies every builder field into it through applyConfig. Defaults differ by
 * path: the builder starts with module type EXAM and location -1, while a config made with the
 * bare constructor keeps location -1 but has a null module type.
 */
package com.nd.ele.android.measure.problem.common.config;

import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;

import java.io.Serializable;
import java.util.List;

/**
 * 做题的公共配置参数
 */
public class MeasureProblemConfig implements Serializable {
    /** 考试的Id */
    private String mExamId;
    /** 会话的Id */
    private String mSessionId;
    /** 试卷的Id */
    private String mPaperId;
    /** 试卷的分部 */
    private List<Paper.PaperPart> mPaperParts;
    /** 考试回答类型 */
    private MeasureResponseType mMeasureResponseType;
    /** 考试模块类型 */
    private MeasureModuleType mMeasureModuleType;
    /** 作答的截止时间 */
    private long mUserFinishTime;
    /** 作答的时长，单位：秒 */
    private long mExamDurationSecond;
    /** 是否禁止结果提交到服务端 */
    private boolean mForbidUpload;
    /** 视频题配置 */
    private VideoProblemConfig mVideoProblemConfig;
    /** 业务方自定义数据 */
    private String mCustomData;
    /** 做题结果页的基础构件 */
    private String mResultPageBaseCmp;

    /** 做题结果页的 Activity 类 */
    private Class<?> mMeasureResultActivityClass;

    /** 试卷的类型 */
    private PaperType mPaperType;
    /**
     * Set through Builder.setQtiPaper; serializing the config also serializes this object, so its
     * runtime class must be serializable.
     */
    private QtiPaper mQtiPaper;
    /**
     * Filled from Builder.setNeedGetPrepareInfo; false unless set.
     */
    private boolean mIsNeedGetPrepareInfo;
    private String mExamName;
    private UserExam mUserExam;
    /**
     * Starts at -1 both here and in the builder, so the value stays -1 until setLocation supplies
     * another.
     */
    private long mLocation;
    /** 笔记业务构件 */
    private String mNoteBizCmp;
    /** 笔记业务参数 */
    private String mNoteBizParam;
    /** 笔记其他业务数据 */
    private String mNoteBizOtherData;

    /**
     * Set through Builder.setSource; null when not supplied.
     */
    private WrongQuestionBody.Source mSource;

    /**
     * Only the location gets a non-default value here; every other field stays null, false or 0
     * until applyConfig writes it.
     */
    public MeasureProblemConfig() {
        mLocation = -1;
    }

    public WrongQuestionBody.Source getSource() {
        return mSource;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getPaperId() {
        return mPaperId;
    }

    /**
     * Returns the list the builder received, not a copy, so changes made through it are visible to
     * every holder of this config.
     */
    public List<Paper.PaperPart> getPaperParts() {
        return mPaperParts;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    /**
     * EXAM for built configs unless the builder was given another value, including null.
     */
    public MeasureModuleType getMeasureModuleType() {
        return mMeasureModuleType;
    }

    /**
     * Returned as stored; unlike the duration, which is in seconds, its unit is not fixed by this
     * class.
     */
    public long getUserFinishTime() {
        return mUserFinishTime;
    }

    public long getExamDurationSecond() {
        return mExamDurationSecond;
    }

    /**
     * false unless Builder.setForbidUpload(true) was called.
     */
    public boolean isForbidUpload() {
        return mForbidUpload;
    }

    public VideoProblemConfig getVideoProblemConfig() {
        return mVideoProblemConfig;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getResultPageBaseCmp() {
        return mResultPageBaseCmp;
    }

    /**
     * Null when the builder was not given a class.
     */
    public Class<?> getMeasureResultActivityClass() {
        return mMeasureResultActivityClass;
    }

    public PaperType getPaperType() {
        return mPaperType;
    }

    public QtiPaper getQtiPaper() {
        return mQtiPaper;
    }

    public boolean isNeedGetPrepareInfo() {
        return mIsNeedGetPrepareInfo;
    }

    public String getExamName() {
        return mExamName;
    }

    public UserExam getUserExam() {
        return mUserExam;
    }

    public long getLocation() {
        return mLocation;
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
     * Collects values through chained setters, each returning this. build() may be called
     * repeatedly, and each call yields a separate config holding the values set so far.
     */
    public static class Builder {
        /** 考试的Id */
        private String mExamId;
        /** 会话的Id */
        private String mSessionId;
        /** 试卷的Id */
        private String mPaperId;
        /** 试卷的分部 */
        private List<Paper.PaperPart> mPaperParts;
        /** 考试回答类型 */
        private MeasureResponseType mMeasureResponseType;
        /** 考试模块类型，默认是考试 */
        private MeasureModuleType mMeasureModuleType = MeasureModuleType.EXAM;
        /** 作答的截止时间 */
        private long mUserFinishTime;
        /** 作答的时长，单位：秒 */
        private long mExamDurationSecond;
        /** 是否禁止结果提交到服务端 */
        private boolean mForbidUpload;
        /** 视频题配置 */
        private VideoProblemConfig mVideoProblemConfig;
        /** 业务方自定义数据 */
        private String mCustomData;
        /** 做题结果页的基础构件 */
        private String mResultPageBaseCmp;
        /** 做题结果页的 Activity 类 */
        private Class<?> mMeasureResultActivityClass;
        /** 试卷的类型 */
        private PaperType mPaperType;
        /** 原题的信息 */
        private QtiPaper mQtiPaper;
        /** 是否需要做题前获取做题信息 */
        private boolean mIsNeedGetPrepareInfo;
        /** 考试名称 */
        private String mExamName;
        /** 考试用户信息 */
        private UserExam mUserExam;
        /**
         * Matches the -1 the outer constructor sets, so an unset location reads the same whichever
         * path made the config.
         */
        private long mLocation = -1;

        private String mNoteBizCmp;
        private String mNoteBizParam;
        private String mNoteBizOtherData;

        private WrongQuestionBody.Source mSource;

        public Builder() {
        }

        /**
         * Copies every builder field into the target, field by field. Object fields share
         * references rather than copies, so mutating the paper parts list or other objects after
         * build() shows in the built config. A field added to both classes must also be added
         * here, or built configs keep its default.
         */
        private void applyConfig(MeasureProblemConfig problemConfig) {
            problemConfig.mExamId = this.mExamId;
            problemConfig.mSessionId = this.mSessionId;
            problemConfig.mPaperId = this.mPaperId;
            problemConfig.mPaperParts = this.mPaperParts;
            problemConfig.mMeasureResponseType = this.mMeasureResponseType;
            problemConfig.mMeasureModuleType = this.mMeasureModuleType;
            problemConfig.mUserFinishTime = this.mUserFinishTime;
            problemConfig.mExamDurationSecond = this.mExamDurationSecond;
            problemConfig.mForbidUpload = this.mForbidUpload;
            problemConfig.mVideoProblemConfig = this.mVideoProblemConfig;
            problemConfig.mCustomData = this.mCustomData;
            problemConfig.mResultPageBaseCmp = this.mResultPageBaseCmp;
            problemConfig.mMeasureResultActivityClass = this.mMeasureResultActivityClass;
            problemConfig.mPaperType = this.mPaperType;
            problemConfig.mQtiPaper = this.mQtiPaper;
            problemConfig.mIsNeedGetPrepareInfo = this.mIsNeedGetPrepareInfo;
            problemConfig.mExamName = this.mExamName;
            problemConfig.mUserExam = this.mUserExam;
            problemConfig.mLocation = this.mLocation;
            problemConfig.mNoteBizCmp = this.mNoteBizCmp;
            problemConfig.mNoteBizParam = this.mNoteBizParam;
            problemConfig.mNoteBizOtherData = this.mNoteBizOtherData;
            problemConfig.mSource = this.mSource;
        }

        /**
         * Setters store values without checks; null is accepted and simply overwrites the previous
         * value.
         */
        public Builder setSource(WrongQuestionBody.Source source) {
            this.mSource = source;
            return this;
        }

        public Builder setExamId(String examId) {
            this.mExamId = examId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setPaperId(String paperId) {
            this.mPaperId = paperId;
            return this;
        }

        /**
         * Keeps the caller's list itself, so later edits to it reach any config built from this
         * builder.
         */
        public Builder setPaperParts(List<Paper.PaperPart> paperParts) {
            this.mPaperParts = paperParts;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            this.mMeasureResponseType = measureResponseType;
            return this;
        }

        /**
         * Passing null replaces the EXAM default with null.
         */
        public Builder setMeasureModuleType(MeasureModuleType measureModuleType) {
            this.mMeasureModuleType = measureModuleType;
            return this;
        }

        public Builder setUserFinishTime(long userFinishTime) {
            this.mUserFinishTime = userFinishTime;
            return this;
        }

        public Builder setExamDurationSecond(long examDurationSecond) {
            this.mExamDurationSecond = examDurationSecond;
            return this;
        }

        public Builder setForbidUpload(boolean forbidUpload) {
            this.mForbidUpload = forbidUpload;
            return this;
        }

        public Builder setVideoProblemConfig(VideoProblemConfig videoProblemConfig) {
            this.mVideoProblemConfig = videoProblemConfig;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.mCustomData = customData;
            return this;
        }

        public Builder setResultPageBaseCmp(String resultPageBaseCmp) {
            this.mResultPageBaseCmp = resultPageBaseCmp;
            return this;
        }

        /**
         * Class objects serialize by name, so the class must be loadable wherever the config is
         * deserialized.
         */
        public Builder setMeasureResultActivityClass(Class<?> measureResultActivityClass) {
            mMeasureResultActivityClass = measureResultActivityClass;
            return this;
        }

        public Builder setPaperType(PaperType mPaperType) {
            this.mPaperType = mPaperType;
            return this;
        }

        public Builder setQtiPaper(QtiPaper mQtiPaper) {
            this.mQtiPaper = mQtiPaper;
            return this;
        }

        /**
         * Backs isNeedGetPrepareInfo() on the built config.
         */
        public Builder setNeedGetPrepareInfo(boolean mIsNeedGetPrepareInfo) {
            this.mIsNeedGetPrepareInfo = mIsNeedGetPrepareInfo;
            return this;
        }

        public Builder setExamName(String examName) {
            mExamName = examName;
            return this;
        }

        public Builder setUserExam(UserExam userExam) {
            this.mUserExam = userExam;
            return this;
        }

        /**
         * Overrides the -1 default with any value, including negatives.
         */
        public Builder setLocation(long location) {
            this.mLocation = location;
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

        /**
         * Stores into mNoteBizOtherData, which getNoteBizOtherData() reads back.
         */
        public Builder setNoteOtherData(String noteOtherData) {
            this.mNoteBizOtherData = noteOtherData;
            return this;
        }

        /**
         * A fresh instance per call keeps earlier results unaffected by later setter calls, apart
         * from shared mutable objects.
         */
        public MeasureProblemConfig build() {
            MeasureProblemConfig problemConfig = new MeasureProblemConfig();
            applyConfig(problemConfig);
            return problemConfig;
        }
    }
}
