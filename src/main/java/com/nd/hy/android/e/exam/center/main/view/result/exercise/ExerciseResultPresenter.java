/*
 * Supplies the exercise-specific texts and switches for the shared result presenter. The finished
 * and continue captions come from string resources, sharing is turned off, and the exam-detail
 * success hook does nothing. All data work stays in BaseResultPresenter, which receives the
 * service, view, schedulers and config unchanged.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exercise;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ExerciseResultPresenter extends BaseResultPresenter {
    public ExerciseResultPresenter(DataLayer.ExamCenterService examCenterService, ResultContract.View view, BaseSchedulerProvider schedulerProvider, ResultConfig resultConfig) {
        super(examCenterService, view, schedulerProvider, resultConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String generateSharePrepareCmp(String id) {
        // Returns null, so no share component string is built for an exercise; isShowShare below
        // also answers false.
        return null;
    }

    @Override
    protected String currentJoinFinishContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_current_finished);
    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_exercise_continue);
    }

    @Override
    protected boolean isShowShare() {
        // Always false, so exercise results report no share option whatever the config holds.
        return false;
    }

    @Override
    protected void getExamDetailSuccess(boolean isAnswerAfterExamEnd) {

    }
}
