/*
 * Adjusts the shared prepare presenter for competitions by setting the response button's text and
 * enabled state for the appointment and join phases. It reports enroll model type 1 while the
 * phase is APPOINT and 0 otherwise. Statuses 4, 32, 8 and 112 are handled here, and any other
 * status is passed to the base class.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.competition;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 竞赛准备页 Presenter
 */

public class CompetitionPreparePresenter extends BasePreparePresenter {


    public CompetitionPreparePresenter(DataLayer.ExamCenterService examCenterService, BasePrepareContract.View view, BaseSchedulerProvider schedulerProvider, String examId) {
        super(examCenterService, view, schedulerProvider, examId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setResponseAppointStatue() {
        // The button is disabled in both cases; only its text shows whether the enrollment
        // succeeded.
        if (mIsEnrollSuccess) {
            mView.setResponseBtnContent(R.string.hyeec_appoint_success, false);
        } else {
            mView.setResponseBtnContent(R.string.hyeec_dispense_appoint, false);
        }
    }

    @Override
    protected int getEnrollModelType() {
        return mExamTimeZoneType == ExamTimeZoneType.APPOINT ? 1 : 0;
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        // Statuses 4 and 32 share one branch.
        switch (examDetail.getStatus()) {
            case 4:
            case 32:
                // Reads the chance count from the stored mExamDetail, not from the argument. A
                // null count skips the check and enables joining; a count of 0 or less, such as 0,
                // disables the button.
                Integer examChance = mExamDetail.getExamChance();
                if (examChance != null && examChance <= 0) {
                    mView.setResponseBtnContent(R.string.hyeec_competition_chance_none, false);
                }else{
                    mView.setResponseBtnContent(R.string.hyeec_join, true);
                }
                break;
            case 8:
                UserExamData userExamData = mExamDetail.getUserExamData();
                // A finish time that parses to 0 or less fails the test below, so the user is
                // offered to continue.
                long finishTime = DateUtil.formatLong(userExamData.getFinishTime());
                // Compares against server time rather than the device clock. A set finish time
                // that has already passed means answering is over, and the button is disabled.
                if (finishTime > 0 && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    //答题时间已结束
                    mView.setResponseBtnContent(R.string.hyeec_current_join_finished, false);
                } else {
                    //答题时间未结束 继续
                    mView.setResponseBtnContent(R.string.hyeec_competition_continue, true);
                }
                break;
            case 112:
                // Status 112 always enables joining, without looking at the remaining chances.
                mView.setResponseBtnContent(R.string.hyeec_join, true);
                break;
            default:
                super.setResponseJoinStatue(examDetail);
                break;
        }
    }

}
