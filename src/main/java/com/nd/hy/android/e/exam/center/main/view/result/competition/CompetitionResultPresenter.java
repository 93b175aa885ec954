/*
 * Drives the competition result screen once the base presenter has loaded the exam detail.
 * getExamDetailSuccess always asks for a ranking and, for answers given during the exam that were
 * not opened from history, also asks for a points reward. Both requests run on the io scheduler
 * and deliver to mView on the main thread. Their subscriptions go into mSubscriptions alongside
 * the base presenter's. The class also supplies two status texts and the share link.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CompetitionResultPresenter extends BaseResultPresenter {

    public CompetitionResultPresenter(DataLayer.ExamCenterService examCenterService, ResultContract.View view,
            BaseSchedulerProvider schedulerProvider, ResultConfig resultConfig) {
        super(examCenterService, view, schedulerProvider, resultConfig);
    }

    @Override protected String currentJoinFinishContent() {
        return AppContextUtil.getString(R.string.hyeec_current_join_finished);
    }

    @Override protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_competition_continue);
    }

    /**
     * 非考试结束后作答且非从历史记录进入时获取积分奖励
     * 根据是否考试结束后答题获取排名使用不同接口
     */
    @Override protected void getExamDetailSuccess(boolean isAnswerAfterExamEnd) {
        // The ranking is always requested. The reward is only requested when the answer was made
        // before the exam ended and the screen was not opened from history.
        getUserScoreRanking(isAnswerAfterExamEnd);

        if (!isAnswerAfterExamEnd && !mResultConfig.isFromHistory()) {
            getUserReward();
        }
    }

    private void getUserScoreRanking(boolean isAnswerAfterExamEnd) {
        Observable<UserRanking> observable;
        // Answers made after the end are ranked by exam and session. Otherwise the ranking comes
        // from the user's highest score, looked up by exam and user id.
        if (isAnswerAfterExamEnd) {
            observable = mExamCenterService.getChallengeUserRanking(mResultConfig.getExamId(), mResultConfig.getSessionId());
        } else { // 此接口返回的排名是历史最高分的排名
            observable = mExamCenterService.getUserMaxScoreRanking(mResultConfig.getExamId(), UCManagerUtil.getUserId());
        }

        // If neither service call yields an observable, the error is logged and no ranking is
        // shown.
        if (observable == null) {
            Ln.e("observable is null!");
            return;
        }

        // The work runs on the io scheduler, and results are observed on the main thread so that
        // mView can touch its widgets.
        Subscription subscription = observable.
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserRanking>() {
                    @Override public void call(UserRanking userRanking) {
                        if (userRanking != null) {
                            // The numeric ranking is turned into text, for example 3 becomes "3",
                            // and the fragment then redraws with it.
                            mView.setRanking(String.valueOf(userRanking.getRanking()));
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are only printed, so the ranking views keep whatever they showed
                    // before.
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * 获取奖励情况
     */
    private void getUserReward() {
        // The reward is fetched through the service from DataLayerHelper.INSTANCE, not through
        // mExamCenterService.
        Subscription subscription = DataLayerHelper.INSTANCE
                .getExamCenterService().getUserReward(mResultConfig.getExamId(), mResultConfig.getSessionId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserRewardInfo>() {
                    @Override public void call(UserRewardInfo userRewardInfo) {
                        // Only a reward with a non-empty tip opens the dialog; otherwise nothing
                        // is shown.
                        if (userRewardInfo != null && !TextUtils.isEmpty(userRewardInfo.getTip())) {
                            mView.showRewardDialogFragment(userRewardInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Builds the share link by passing exam_id and the config's custom_data to CmpUtils together
     * with the competition prepare page address.
     */
    @Override protected String generateSharePrepareCmp(String examId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", examId);
        paramMap.put("custom_data", mResultConfig.getCustomData());
        return CmpUtils.montageCmpParam("cmp://com.nd.elearning.exam-center/competition_prepare", paramMap);
    }
}
