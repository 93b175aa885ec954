/*
 * Keeps running totals for the PK title bar and pushes them to the view. start copies the
 * opponent's marks and the question count out of the config, so it must run before either update.
 * Each player mark adds its score to the player's total and, when its status equals 2, adds one to
 * the pass count that drives the player's bar. Opponent marks are looked up by question position
 * and handled the same way, except that their bar shows 100 minus the pass percentage.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.util.language.SerialSparseArray;

class PkTitleBarPresenter implements PkTitleBarContract.Presenter {

    public static final String TAG = "PkTitleBarFragment";

    private final PkTitleBarContract.View mView;

    private final PkTitleBarConfig mPkTitleBarConfig;

    private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;

    private int mQuestionTotalCount;

    //分数
    private int mChallengeTotalScore;

    private int mDefenderTotalScore;

    //答对题目数量
    private int mChallengePassQuestionCount;

    private int mDefenderPassQuestionCount;


    public PkTitleBarPresenter(PkTitleBarContract.View view, PkTitleBarConfig pkTitleBarConfig) {
        mView = view;
        mPkTitleBarConfig = pkTitleBarConfig;
    }

    @Override
    public void start() {
        mDefenderQuestionMarkInfos = mPkTitleBarConfig.getDefenderQuestionMarkInfos();
        mQuestionTotalCount = mPkTitleBarConfig.getQuestionTotalCount();
    }

    /**
     * Nothing is held to release, though the fragment still calls this from onStop.
     */
    @Override
    public void unSubscribe() {

    }


    @Override
    public void updateChallengeScoreAndPassRate(QuestionMarkInfo challengeQuestionMarkInfo) {
        ExpLog.d("PkTitleBarFragment#updateChallengeScoreAndPassRate()", challengeQuestionMarkInfo.toString());
        mChallengeTotalScore += challengeQuestionMarkInfo.getScore();
        mView.setChallengeScore(mChallengeTotalScore);

        if (challengeQuestionMarkInfo.getStatus() == 2) {
            mChallengePassQuestionCount++;
            // The clamp keeps the player's progress at or below 100. With a total of 0, the count
            // clamps to 0, 0f/0 is NaN, and the int cast turns that into 0.
            if (mChallengePassQuestionCount > mQuestionTotalCount) {
                ExpLog.e(PkTitleBarFragment.TAG, "mChallengePassQuestionCount > mQuestionTotalCount is error");
                mChallengePassQuestionCount = mQuestionTotalCount;
            }
            // Example: 3 passed out of 10 gives 3f/10*100 = 30. The float cast avoids integer
            // division, which would give 0 until every question had passed.
            int progress = (int) ((float) mChallengePassQuestionCount / mQuestionTotalCount * 100);
            mView.setChallengeProgress(progress);
        }
    }

    @Override
    public void updateDefenderScoreAndPassRate(int quizPosition) {
        // 更新PK对手信息
        if (quizPosition >= mQuestionTotalCount) {
            ExpLog.e("PkTitleBarFragment#updateDefenderScoreAndPassRate()", "quizPosition is invalid");
            return;
        }
        if (mDefenderQuestionMarkInfos == null) {
            ExpLog.e("PkTitleBarFragment#updateDefenderScoreAndPassRate()", "defenderQuestionMarkInfos is null");
            return;
        }
        QuestionMarkInfo defenderQuestionMarkInfo = mDefenderQuestionMarkInfos.get(quizPosition);
        // A position with no recorded mark leaves the opponent's score and bar unchanged.
        if (defenderQuestionMarkInfo == null) {
            ExpLog.d("PkTitleBarFragment#updateDefenderScoreAndPassRate()", "defenderQuestionMarkInfo is null");
        } else {
            ExpLog.d("PkTitleBarFragment#updateDefenderScoreAndPassRate()", defenderQuestionMarkInfo.toString());
            mDefenderTotalScore += defenderQuestionMarkInfo.getScore();
            mView.setDefenderScore(mDefenderTotalScore);
            if (defenderQuestionMarkInfo.getStatus() == 2) {
                mDefenderPassQuestionCount++;
                // Example: 3 passed out of 10 gives 100 - 30 = 70, so the opponent's bar shows the
                // complement of its pass percentage.
                int progress = 100 - (int) ((float) mDefenderPassQuestionCount / mQuestionTotalCount * 100);
                mView.setDefenderProgress(progress);
            }
        }
    }
}
