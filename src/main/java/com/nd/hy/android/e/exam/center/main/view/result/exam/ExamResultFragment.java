/*
 * Shows the result screen for an assessment exam on top of the shared general result screen, and
 * adds a pass or fail badge. The factory stores the result config under the key "RESULT_CONFIG",
 * and the presenter built here receives that config. initView binds the badge view after the base
 * class binds its own views. showPassStatus sets the badge by comparing the user's score with the
 * exam's passing score.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam;

import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseGeneralResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 测评考试结果
 **/
public class ExamResultFragment extends BaseGeneralResultFragment {

    private TextView mTvPassStatus;

    public static ExamResultFragment newInstance(ResultConfig resultConfig) {
        return FragmentBuilder.create(new ExamResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView, so the base views are bound before this badge view is looked
        // up.
        mTvPassStatus = findView(R.id.tv_exam_result_pass_status);
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // The presenter gets the exam center service, this fragment as its view, the shared
        // scheduler provider and the config stored by newInstance.
        return new ExamResultPresenter(getDataLayer()
                .getExamCenterService(), this, SchedulerProvider.getInstance(),
                mResultConfig);
    }

    @Override
    protected void showPassStatus(UserExam currentUserExam) {
        UserExamData userExamData = currentUserExam.getUserExamData();
        // A score equal to the passing score counts as a pass: with a passing score of 60, a score
        // of 60 shows the pass text. The main badge and the inherited mTvSubPassStatus always get
        // the same text and drawable.
        if(userExamData.getScore() >= currentUserExam.getPassingScore()){
            mTvPassStatus.setText(R.string.hyeec_exam_pass);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_passed);
            mTvSubPassStatus.setText(R.string.hyeec_exam_pass);
            mTvSubPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_passed);
        }else{
            mTvPassStatus.setText(R.string.hyeec_exam_fail);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_failed);
            mTvSubPassStatus.setText(R.string.hyeec_exam_fail);
            mTvSubPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_failed);
        }
    }
}
