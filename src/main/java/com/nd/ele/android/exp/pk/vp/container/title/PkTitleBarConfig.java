/*
 * Holds what the PK title bar needs: the opponent's user info, the opponent's per-question marks,
 * the question count, the start-answer info and the progress type. Values are set through the
 * chained setters of the nested Builder, and build copies them into a new config. The config
 * exposes only getters, so its own API cannot change it once built. It is Serializable so it can
 * be carried in a fragment's argument bundle.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.hy.android.commons.util.language.SerialSparseArray;

import java.io.Serializable;

public class PkTitleBarConfig implements Serializable {

    private UserInfo mDefenderUserInfo;

    /**
     * The opponent's marks, keyed by question position; the presenter looks up the entry at the
     * position of the question the player has just answered.
     */
    private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;

    /**
     * The presenter divides pass counts by this number to turn them into progress percentages.
     */
    private int mQuestionTotalCount;

    private StartAnswerInfo mStartAnswerInfo;

    private PkProgressType mPkProgressType;

    public UserInfo getDefenderUserInfo() {
        return mDefenderUserInfo;
    }

    public SerialSparseArray<QuestionMarkInfo> getDefenderQuestionMarkInfos() {
        return mDefenderQuestionMarkInfos;
    }

    public int getQuestionTotalCount() {
        return mQuestionTotalCount;
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    public PkProgressType getPkProgressType() {
        return mPkProgressType;
    }

    public static class Builder {
        private UserInfo mDefenderUserInfo;

        private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;

        private int mQuestionTotalCount;

        private StartAnswerInfo mStartAnswerInfo;

        private PkProgressType mPkProgressType;

        /**
         * The config's fields are written only here, from the builder's current values.
         */
        private void applyConfig(PkTitleBarConfig expCoreConfig) {
            expCoreConfig.mDefenderUserInfo = mDefenderUserInfo;
            expCoreConfig.mDefenderQuestionMarkInfos = mDefenderQuestionMarkInfos;
            expCoreConfig.mQuestionTotalCount = mQuestionTotalCount;
            expCoreConfig.mStartAnswerInfo = mStartAnswerInfo;
            expCoreConfig.mPkProgressType = mPkProgressType;
        }

        public Builder setDefenderUserInfo(UserInfo defenderUserInfo) {
            mDefenderUserInfo = defenderUserInfo;
            return this;
        }

        public Builder setDefenderQuestionMarkInfos(SerialSparseArray<QuestionMarkInfo> defenderQuestionMarkInfos) {
            mDefenderQuestionMarkInfos = defenderQuestionMarkInfos;
            return this;
        }

        public Builder setQuestionTotalCount(int questionTotalCount) {
            mQuestionTotalCount = questionTotalCount;
            return this;
        }

        public Builder setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
            mStartAnswerInfo = startAnswerInfo;
            return this;
        }

        public Builder setPkProgressType(PkProgressType pkProgressType) {
            mPkProgressType = pkProgressType;
            return this;
        }

        /**
         * Each call creates a new config, so one builder can produce several. Unset fields stay
         * null, and the question count stays 0.
         */
        public PkTitleBarConfig build() {
            PkTitleBarConfig config = new PkTitleBarConfig();
            applyConfig(config);
            return config;

        }
    }
}
