/*
 * Defines the contract between the PK title bar view and its presenter. The presenter receives
 * per-question results for the player and the opponent and calls back into the view to show scores
 * and move the progress bars.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;

interface PkTitleBarContract {

    /**
     * The fragment calls the player update for every marked question. It calls the opponent update
     * only in challenge mode, passing the same question position.
     */
    interface Presenter extends BasePresenter{
        /**
         * 更新PK对手的分数和正确率
         * @param quizPosition 问题下标
         */
        void updateDefenderScoreAndPassRate(int quizPosition);

        /**
         * 更新PK选手的分数和正确率
         * @param challengeQuestionMarkInfo QuestionMarkInfo
         */
        void updateChallengeScoreAndPassRate(QuestionMarkInfo challengeQuestionMarkInfo);
    }

    interface View extends BaseView<Presenter>{
        /**
         * 设置PK选手的进度
         * @param progress 0-100
         */
        void setChallengeProgress(final int progress);

        /**
         * 设置PK对手的进度
         * @param progress  0-100
         */
        void setDefenderProgress(final int progress);

        /**
         * 设置PK选手的分数
         * @param score 分数
         */
        void setChallengeScore(final float score);

        /**
         * 设置对手的分数
         * @param score 分数
         */
        void setDefenderScore(final float score);
    }
}
