/*
 * Presenter for the assessment exam result. It keeps the loading flow of BaseResultPresenter and
 * only supplies the texts and the prepare-page link that differ for this exam type.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 测评考试结果
 **/

public class ExamResultPresenter extends BaseResultPresenter {

    public ExamResultPresenter(DataLayer.ExamCenterService service, ResultContract.View resultView,
                               BaseSchedulerProvider baseSchedulerProvider, ResultConfig resultConfig) {
        super(service, resultView, baseSchedulerProvider, resultConfig);
    }

    /**
     * Nothing extra happens after the exam detail loads, and the answer-after-end flag is ignored.
     */
    @Override
    protected void getExamDetailSuccess(boolean isAnswerAfterExamEnd) {

    }

    @Override
    protected String currentJoinFinishContent() {
        // Both texts come from string resources through the application context, so they can be
        // built without a fragment or activity.
        return AppContextUtil.getString(R.string.hyeec_exam_current_finished);
    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_continue);
    }

    @Override
    protected String generateSharePrepareCmp(String sharePrepareCmp) {
        // Builds the shareable prepare-page link from the given component string and the custom
        // data in the result config passed to the constructor.
        return  ExamCenterGoPageHelper.getExamPreparePage(sharePrepareCmp, mResultConfig.getCustomData());
    }
}
