/*
 * Maps exercise status codes to the start button's label and enabled state for the shared prepare
 * screen. Status 4, 16, 32, 80, 96 or 112 shows "start", and status 8 shows "continue"; both leave
 * the button enabled. Any other status falls back to the base presenter's handling. Appointment
 * state is left empty and the enroll model type is 0.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exercise;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;

public class ExercisePreparePresenter extends BasePreparePresenter {

    public ExercisePreparePresenter(DataLayer.ExamCenterService examCenterService, BasePrepareContract.View view, BaseSchedulerProvider schedulerProvider, String examId) {
        super(examCenterService, view, schedulerProvider, examId);
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        switch (examDetail.getStatus()) {
            case 4:
            case 16:
            case 32:
            case 80:
            case 96:
            case 112:
                mView.setResponseBtnContent(R.string.hyeec_exercise_start, true);
                break;
            case 8:
                mView.setResponseBtnContent(R.string.hyeec_exercise_continue, true);
                break;
            default:
                super.setResponseJoinStatue(examDetail);
        }
    }


    /**
     * Left empty, so this presenter shows no appointment state for exercises.
     */
    @Override
    protected void setResponseAppointStatue() {

    }

    @Override
    protected int getEnrollModelType() {
        return 0;
    }
}
