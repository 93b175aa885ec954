/*
 * Presenter for the exam prepare screen that sets the response button text and enabled state from
 * the exam detail. When the time-zone type is APPOINT, it runs a countdown to the begin time
 * instead. setResponseStatue records whether a countdown applies and starts or destroys it;
 * onResume restarts it from current server time, and unSubscribe destroys it. Each timer tick
 * writes the remaining wait into a disabled button, and reaching zero triggers getExamDetail to
 * reload the page. setResponseJoinStatue maps several status codes to labels and defers the rest
 * to the base presenter.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exam;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Class: 考试详情presenter
 */
public class ExamPreparePresenter extends BasePreparePresenter {

    private RxTimer mTimer;
    /**
     * Remembers the last countdown decision so onResume can restart the timer after the screen
     * returns.
     */
    private boolean mIsShowTimer;

    public ExamPreparePresenter(DataLayer.ExamCenterService service, BasePrepareContract.View view,
                                BaseSchedulerProvider provider, String examId) {
        super(service, view, provider, examId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsShowTimer) {
            // Restarts from freshly read server time, so the time spent paused is reflected
            // instead of resuming the old count.
            startCountDownTimer();
        }
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        // Destroying the timer stops further ticks from writing into a view that is going away.
        destroyTimer();
    }

    @Override
    protected void setResponseAppointStatue() {
    }

    @Override
    public void setResponseStatue(ExamDetail examDetail) {
        // 只有开考时间的才走倒计时
        if (mExamTimeZoneType == ExamTimeZoneType.APPOINT) {
            mIsShowTimer = true;
            startCountDownTimer();
        } else {
            mIsShowTimer = false;
            destroyTimer();
        }
        super.setResponseStatue(examDetail);
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        switch (examDetail.getStatus()) {
            case 4:
            case 32:
                Integer examChance = mExamDetail.getExamChance();
                //考试机会不超过1000时按剩余次数显示，否则视为不限次数
                if (examChance != null && examChance <= 1000) {
                    if (examChance > 0) {
                        String examStatueStr =
                                AppContextUtil.getString(R.string.hyeec_exam_start) + AppContextUtil
                                        .getString(R.string.hyeec_exam_chance_remain_again, examChance);
                        mView.setResponseBtnContent(examStatueStr, true);
                    } else {
                        mView.setResponseBtnContent(R.string.hyeec_exam_chance_none, false);
                    }
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_exam_start, true);
                }
                break;
            case 8:
                UserExamData userExamData = mExamDetail.getUserExamData();
                long finishTime = DateUtil.formatLong(userExamData.getFinishTime());
                // A finish time that is positive and already earlier than server time disables the
                // button as finished. A zero finish time, or one still in the future, offers
                // continue.
                if (finishTime > 0l && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    mView.setResponseBtnContent(R.string.hyeec_exam_current_finished, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_exam_continue, true);
                }
                break;
            case 112:
                mView.setResponseBtnContent(R.string.hyeec_exam_start, true);
                break;
            default:
                super.setResponseJoinStatue(examDetail);
                break;
        }
    }

    private void startTimer(long baseSecond) {
        //防止闪动1秒
        showWaitingTime(baseSecond);
        // Any previous timer is destroyed before a new one is created, so repeated calls from
        // onResume or setResponseStatue never leave two timers ticking.
        destroyTimer();
        mTimer = RxTimer.create()
                        .setBaseSecond(baseSecond)
                        .setDirection(1)
                        .setOnChangeListener(new RxTimer.OnChangeListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onChange(long sec, String str) {
                                // Guards against ticks that arrive after destroyTimer has cleared
                                // the field.
                                if (mTimer != null) {
                                    showWaitingTime(sec);
                                    //倒计时结束，重新获取考试详情刷新页面
                                    if (sec <= 0) {
                                        getExamDetail();
                                    }
                                }
                            }
                        })
                        .setInvokeChangeOnStart(true)
                        .start();
    }

    private void showWaitingTime(long second) {
        String waitingTime =
                AppContextUtil.getString(R.string.hyeec_waiting_second,
                                         ExamBusinessUtil.formatRemainTime(AppContextUtil.getContext(), second));
        mView.setResponseBtnContent(waitingTime, false);
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    private void startCountDownTimer() {
        // Both times are reduced to whole seconds. Example: a begin time of 10:00:00 with a server
        // time of 09:58:30 gives a countdown of 90 and a 90-second timer.
        long beginTime = DateUtil.formatLong(mExamDetail.getBeginTime()) / 1000;
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        long countDownTime = beginTime - currentTime;
        // If either time is not positive, nothing is shown or fetched.
        if (beginTime > 0 && currentTime > 0) {
            //已到开考时间，重新获取考试详情
            if (countDownTime <= 0) {
                getExamDetail();
            }
            //7天以内显示倒计时，否则显示开考时间
            if (countDownTime / (float) (24 * 60 * 60) <= 7) {
                if (countDownTime > 0) {
                    startTimer(countDownTime);
                }
            } else {
                String startTime =
                        TimeUtils.isoToDateString(mExamDetail.getBeginTime()) + AppContextUtil.getString(
                                R.string.hyeec_simple_start);
                mView.setResponseBtnContent(startTime, false);
            }
        }
    }

    @Override
    protected int getEnrollModelType() {
        return 0;
    }
}
