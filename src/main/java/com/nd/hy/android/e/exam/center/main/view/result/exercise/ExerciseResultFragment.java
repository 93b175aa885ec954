/*
 * Shows the result screen for an exercise by plugging an ExerciseResultPresenter into the shared
 * general result fragment, and it draws no pass status. The fragment is built with a serialized
 * ResultConfig in its arguments. It calls start on the presenter again each time the bus delivers
 * the exercise subject-score change event.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exercise;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseGeneralResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class ExerciseResultFragment extends BaseGeneralResultFragment{

    public ExerciseResultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // Hands the presenter the exam center service from the data layer, this fragment as its
        // view, the shared scheduler instance and mResultConfig as it stands when the base class
        // asks for a presenter.
        return new ExerciseResultPresenter(getDataLayer().getExamCenterService(), this, SchedulerProvider.getInstance(), mResultConfig);
    }

    @Override
    protected void showPassStatus(UserExam currentUserExam) {
    }

    public static ExerciseResultFragment newInstance(ResultConfig resultConfig) {
        // The argument key is the literal "RESULT_CONFIG", and any reader of these arguments has
        // to use that same key.
        return (ExerciseResultFragment) FragmentBuilder.create(new ExerciseResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @ReceiveEvents(name = "ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE")
    protected void exerciseChangeSubjectUserScore() {
        mPresenter.start();
    }
}
