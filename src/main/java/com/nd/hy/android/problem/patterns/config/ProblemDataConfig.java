/*
 * Holds the settings for one problem session: which DramaDirector class to instantiate, the
 * problem type and status, theme ids, the accepted quiz types, several boolean flags and a timer
 * callback, which it only stores and returns. A config is filled only through its nested Builder.
 * The Builder's setters record values, and build copies them into a fresh instance; the config
 * itself has no setters. DramaFactory reads the director class from here to create and launch a
 * drama.
 */
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.patterns.view.callback.TimerCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Arrays;

public class ProblemDataConfig implements Serializable {
    /**
     * DramaFactory instantiates this class through newInstance, so it needs an accessible
     * no-argument constructor; leaving it null makes DramaFactory throw ProblemException.
     */
    private Class<? extends DramaDirector> mDramaDirectorClass;
    private int mProblemType;
    private int[] mThemeIds;
    private int mCurrentThemeId;
    /**
     * An empty array accepts no quiz type at all, unlike null; see isSupportQuizTypeKey.
     */
    private QuizTypeKey[] mSupportQuizTypeKeys;
    private boolean mIsGroupQuizShowType;

    private boolean mIsSingleChoiceAutoNext;
    private boolean mIsRecordSingleQuizCost;

    private int mProblemStatus;
    private boolean mDisablePager;

    private TimerCallback mTimerCallback;

    public ProblemDataConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Class<? extends DramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public int getProblemType() {
        return mProblemType;
    }

    /**
     * Returns the stored array itself, so changes made through it are seen by every holder of this
     * config.
     */
    public int[] getThemeIds() {
        return mThemeIds;
    }

    public int getCurrentThemeId() {
        return mCurrentThemeId;
    }

    public QuizTypeKey[] getSupportQuizTypeKeys() {
        return mSupportQuizTypeKeys;
    }

    public boolean isGroupQuizShowType() {
        return mIsGroupQuizShowType;
    }

    public boolean isRecordSingleQuizCost() {
        return mIsRecordSingleQuizCost;
    }

    /**
     * Scans the configured keys in order and compares with ==, so a match needs the very same
     * QuizTypeKey instance. For example, with keys {A, B}, A gives true and C gives false; with no
     * configured keys, even a null argument gives true.
     */
    public boolean isSupportQuizTypeKey(QuizTypeKey quizTypeKey) {
        // without a configured list every quiz type is supported
        boolean isSupport = true;
        if (mSupportQuizTypeKeys != null) {
            isSupport = false;
            for (QuizTypeKey key : mSupportQuizTypeKeys) {
                if (quizTypeKey == key) {
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }

    public boolean isSingleChoiceAutoNext() {
        return mIsSingleChoiceAutoNext;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    public boolean isDisablePager() {
        return mDisablePager;
    }

    public TimerCallback getTimerCallback() {
        return mTimerCallback;
    }

    @Override
    public String toString() {
        return "ProblemDataConfig{" +
                "mDramaDirectorClass=" + mDramaDirectorClass +
                ", mProblemType=" + mProblemType +
                ", mThemeIds=" + Arrays.toString(mThemeIds) +
                ", mCurrentThemeId=" + mCurrentThemeId +
                ", mSupportQuizTypeKeys=" + Arrays.toString(mSupportQuizTypeKeys) +
                ", mIsGroupQuizShowType=" + mIsGroupQuizShowType +
                ", mIsSingleChoiceAutoNext=" + mIsSingleChoiceAutoNext +
                ", mIsRecordSingleQuizCost=" + mIsRecordSingleQuizCost +
                ", mProblemStatus=" + mProblemStatus +
                '}';
    }

    /**
     * Collects values before any config exists; each setter returns this so calls can be chained,
     * and unset fields keep Java defaults (null, 0, false).
     */
    public static class Builder {
        private Class<? extends DramaDirector> mDramaDirectorClass;
        private int mProblemType;
        private int[] mThemeIds;
        private int mCurrentThemeId;
        private QuizTypeKey[] mSupportQuizTypeKeys;
        private boolean mIsGroupQuizShowType;

        private boolean mIsSingleChoiceAutoNext;
        private boolean mIsRecordSingleQuizCost;

        /**
         * Zero here equals the default an unset int field would have anyway.
         */
        private int mProblemStatus = 0;
        private boolean mDisablePager;

        private TimerCallback mTimerCallback;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setDramaDirectorClass(Class<? extends DramaDirector> dramaDirectorClass) {
            mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mProblemType = problemType;
            return this;

        }

        /**
         * Stores the caller's array without copying it, so later edits to that array also show up
         * in every config built from this builder.
         */
        public Builder setThemeIds(int[] themeIds) {
            mThemeIds = themeIds;
            return this;
        }

        public Builder setCurrentThemeId(int currentThemeId) {
            mCurrentThemeId = currentThemeId;
            return this;
        }

        public Builder setSupportQuizTypeKeys(QuizTypeKey[] supportQuizTypeKeys) {
            mSupportQuizTypeKeys = supportQuizTypeKeys;
            return this;
        }

        public Builder setGroupQuizShowType(boolean groupQuizShowType) {
            mIsGroupQuizShowType = groupQuizShowType;
            return this;
        }

        public Builder setSingleChoiceAutoNext(boolean singleChoiceAutoNext) {
            mIsSingleChoiceAutoNext = singleChoiceAutoNext;
            return this;
        }

        public Builder setRecordSingleQuizCost(boolean recordSingleQuizCost) {
            mIsRecordSingleQuizCost = recordSingleQuizCost;
            return this;
        }

        public Builder setProblemStatus(int problemStatus) {
            mProblemStatus = problemStatus;
            return this;
        }

        public Builder setDisablePager(boolean disablePager) {
            mDisablePager = disablePager;
            return this;
        }

        public Builder setTimerCallback(TimerCallback timerCallback) {
            mTimerCallback = timerCallback;
            return this;
        }

        /**
         * Copies all eleven fields one by one; a field added to the config must also be copied
         * here, or built configs keep its default.
         */
        private void applyConfig(ProblemDataConfig config) {
            config.mDramaDirectorClass = mDramaDirectorClass;
            config.mProblemType = mProblemType;
            config.mThemeIds = mThemeIds;
            config.mCurrentThemeId = mCurrentThemeId;
            config.mSupportQuizTypeKeys = mSupportQuizTypeKeys;
            config.mIsGroupQuizShowType = mIsGroupQuizShowType;
            config.mIsSingleChoiceAutoNext = mIsSingleChoiceAutoNext;
            config.mIsRecordSingleQuizCost = mIsRecordSingleQuizCost;
            config.mProblemStatus = mProblemStatus;
            config.mDisablePager = mDisablePager;
            config.mTimerCallback = mTimerCallback;
        }

        /**
         * Each call makes a new config, so one builder can produce several configs, which share
         * any arrays and callback it holds.
         */
        public ProblemDataConfig build() {
            ProblemDataConfig config = new ProblemDataConfig();
            applyConfig(config);
            return config;
        }
    }
}
