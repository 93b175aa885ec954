/*
 * Holds serializable settings for the paper player, made through the nested Builder. Each field
 * has only a getter; build copies every builder field into a new instance through applyConfig.
 * Defaults come from Builder field initializers: paging on, a 500 ms next-quiz delay, remote timer
 * on, and zero, false or null for the rest. SubmitAnswerBtnType holds the int values meant for
 * mShowSubmitAnswerBtn.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ExpCoreConfig implements Serializable {

    /**
     * An inner, non-static class, but its constants are compile-time statics, so
     * ExpCoreConfig.SubmitAnswerBtnType.ALL needs no instance.
     */
    public class SubmitAnswerBtnType {
        //do not submit
        public static final int NONE = 0;
        //submit all question type
        public static final int ALL = 1;
        //except single choice submit type
        public static final int EXCEPT_SINGLE_CHOICE = 2;

        public SubmitAnswerBtnType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 答题会话Id
     */
    private String mSessionId;

    /**
     * 多套题的 part 数据
     */
    private List<Paper.Part> mPaperParts;


    /**
     * 显示提交按钮 按钮类型
     *
     * @see SubmitAnswerBtnType
     */
    private int mShowSubmitAnswerBtn;

    /**
     * 是否开启翻页，默认值为 true
     */
    private boolean mPagingEnable;

    private int mProblemType;

    /**
     * 小题切换延迟执行时间
     */
    private long mNextQuizDelayMs;

    /**
     * Builder default is true; a config from the bare constructor has false.
     */
    private boolean mIsStartRemoteTimer;

    private boolean mIsAllDoneSubmitNoConfirm;

    /**
     * Stores the Class, not an instance; Class is Serializable, so this field does not break
     * serialization.
     */
    private Class<? extends BaseDramaDirector> mDramaDirectorClass;

    //是否隐藏试题序号
    private boolean mHidePositionIndicator;
    //答对空白卡时，是否提交并自动跳到下一题
    private boolean mBlankRightResultAndAutoNext;

    private boolean mNotAllowSubmitUndoQuiz;

    private long mSubmitSuccessDelayMs;

    /**
     * Leaves every field at Java defaults (paging false, delay 0, remote timer false), which
     * differ from the Builder defaults, so configs should come from Builder.build.
     */
    public ExpCoreConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public List<Paper.Part> getPaperParts() {
        return mPaperParts;
    }

    public int getShowSubmitAnswerBtn() {
        return mShowSubmitAnswerBtn;
    }

    public boolean isPagingEnable() {
        return mPagingEnable;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public long getNextQuizDelayMs() {
        return mNextQuizDelayMs;
    }

    public boolean isStartRemoteTimer() {
        return mIsStartRemoteTimer;
    }

    public boolean isAllDoneSubmitNoConfirm() {
        return mIsAllDoneSubmitNoConfirm;
    }

    public Class<? extends BaseDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public boolean isHidePositionIndicator() {
        return mHidePositionIndicator;
    }

    public boolean isBlankRightResultAndAutoNext() {
        return mBlankRightResultAndAutoNext;
    }

    public boolean isNotAllowSubmitUndoQuiz() {
        return mNotAllowSubmitUndoQuiz;
    }

    public long getSubmitSuccessDelayMs() {
        return mSubmitSuccessDelayMs;
    }

    public static class Builder {

        private String mSessionId;

        private List<Paper.Part> mPaperParts;

        private int mShowSubmitAnswerBtn;

        /**
         * Paging, next-quiz delay and remote timer are the only Builder fields with non-zero
         * defaults.
         */
        private boolean mPagingEnable = true;

        private int mProblemType;

        private long mNextQuizDelayMs = 500;

        private boolean mIsStartRemoteTimer = true;

        private boolean mIsAllDoneSubmitNoConfirm;

        private Class<? extends BaseDramaDirector> mDramaDirectorClass;

        private boolean mHidePositionIndicator;

        private boolean mBlankRightResultAndAutoNext;

        private boolean mNotAllowSubmitUndoQuiz;

        private long mSubmitSuccessDelayMs;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies field by field; a new setting must be added here, or build drops it. The parts
         * list reference is shared, not copied.
         */
        private void applyConfig(ExpCoreConfig expCoreConfig) {
            expCoreConfig.mSessionId = mSessionId;
            expCoreConfig.mPaperParts = mPaperParts;
            expCoreConfig.mShowSubmitAnswerBtn = mShowSubmitAnswerBtn;
            expCoreConfig.mPagingEnable = mPagingEnable;
            expCoreConfig.mProblemType = mProblemType;
            expCoreConfig.mNextQuizDelayMs = mNextQuizDelayMs;
            expCoreConfig.mIsStartRemoteTimer = mIsStartRemoteTimer;
            expCoreConfig.mIsAllDoneSubmitNoConfirm = mIsAllDoneSubmitNoConfirm;
            expCoreConfig.mDramaDirectorClass = mDramaDirectorClass;
            expCoreConfig.mHidePositionIndicator = mHidePositionIndicator;
            expCoreConfig.mBlankRightResultAndAutoNext = mBlankRightResultAndAutoNext;
            expCoreConfig.mNotAllowSubmitUndoQuiz = mNotAllowSubmitUndoQuiz;
            expCoreConfig.mSubmitSuccessDelayMs = mSubmitSuccessDelayMs;
        }

        /**
         * 设置答题会话 Id
         */
        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * 多套题的 part 配置
         *
         * @param paperParts 多套题答题设置 part 配置
         */
        public Builder setPaperParts(List<Paper.Part> paperParts) {
            mPaperParts = paperParts;
            return this;
        }

        /**
         * 设置显示提交按钮 按钮类型
         *
         * @see SubmitAnswerBtnType
         */
        public Builder setShowSubmitAnswerBtn(int showSubmitAnswerBtn) {
            mShowSubmitAnswerBtn = showSubmitAnswerBtn;
            return this;
        }

        /**
         * 设置是否开启翻页，默认值为 true
         */
        public Builder setPagingEnable(boolean pagingEnable) {
            mPagingEnable = pagingEnable;
            return this;
        }

        /**
         * 设置试题类型
         */
        public Builder setProblemType(int problemType) {
            mProblemType = problemType;
            return this;
        }

        /**
         * 小题切换延迟执行时间
         */
        public Builder setNextQuizDelayMs(long nextQuizDelayMs) {
            // No range check here; a negative or zero value is stored as given.
            mNextQuizDelayMs = nextQuizDelayMs;
            return this;
        }

        /**
         * 是否开启远程 Timer
         */
        public Builder setStartRemoteTimer(boolean startRemoteTimer) {
            mIsStartRemoteTimer = startRemoteTimer;
            return this;
        }

        /**
         * 全部做完时提交是否无需确认
         */
        public Builder setAllDoneSubmitNoConfirm(boolean allDoneSubmitNoConfirm) {
            mIsAllDoneSubmitNoConfirm = allDoneSubmitNoConfirm;
            return this;
        }

        /**
         * 导演
         */
        public Builder setDramaDirectorClass(Class<? extends BaseDramaDirector> dramaDirectorClass) {
            mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        /**
         * 是否隐藏试题序号
         */
        public Builder setHidePositionIndicator(boolean hidePositionIndicator) {
            mHidePositionIndicator = hidePositionIndicator;
            return this;
        }

        /**
         * 答对空白卡时，是否提交并自动跳到下一题
         */
        public Builder setBlankRightResultAndAutoNext(boolean blankRightResultAndAutoNext) {
            mBlankRightResultAndAutoNext = blankRightResultAndAutoNext;
            return this;
        }

        /**
         * 是否不允许提交未做试题，默认值false.
         */
        public Builder setNotAllowSubmitUndoQuiz(boolean notAllowSubmitUndoQuiz) {
            mNotAllowSubmitUndoQuiz = notAllowSubmitUndoQuiz;
            return this;
        }

        /**
         * 提交成功后的延迟时间，默认值0.
         */
        public Builder setSubmitSuccessDelayMs(long submitSuccessDelayMs) {
            mSubmitSuccessDelayMs = submitSuccessDelayMs;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can produce several; they all share the
         * same mPaperParts list.
         */
        public ExpCoreConfig build() {
            ExpCoreConfig expCoreConfig = new ExpCoreConfig();
            applyConfig(expCoreConfig);
            return expCoreConfig;
        }
    }
}
