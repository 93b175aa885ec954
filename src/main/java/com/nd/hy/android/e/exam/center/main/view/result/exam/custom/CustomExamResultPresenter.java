/*
 * Presenter for the custom exam result. It keeps the loading flow of BaseResultPresenter and
 * supplies the same finish text, continue text and prepare-page link as the assessment exam
 * presenter.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam.custom;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CustomExamResultPresenter extends BaseResultPresenter {

    public CustomExamResultPresenter(DataLayer.ExamCenterService service, ResultContract.View view, BaseSchedulerProvider schedulerProvider, ResultConfig examConfig) {
        super(service, view, schedulerProvider, examConfig);
    }

    @Override
    protected String currentJoinFinishContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_current_finished);
    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_continue);
    }

    /**
     * Nothing extra happens after the exam detail loads, whatever the answer-after-end flag is.
     */
    @Override
    protected void getExamDetailSuccess(boolean isAnswerAfterExamEnd) {

    }

    @Override
    protected String generateSharePrepareCmp(String sharePrepareCmp) {
        // The link combines the share component string with the custom data from the config given
        // to the constructor, which the base class holds as mResultConfig.
        return  ExamCenterGoPageHelper.getExamPreparePage(sharePrepareCmp, mResultConfig.getCustomData());
    }
}
