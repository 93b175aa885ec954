/*
 * Base for answering-mode title bars that count down the time left before submission and post an
 * auto-submit event when it runs out. Subclasses supply the timer TextView and an initial
 * StartAnswerInfo. The START_TITLE_BAR_TIMER event can replace that info and make the timer
 * visible. The countdown is rebuilt from the server clock on every onReadyResume and torn down in
 * onStop, so the remaining time is recomputed each time rather than resumed.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 答题Title基类
 */
public abstract class BaseResponseTitleBarFragment extends BaseCoreFragment implements RxTimer.OnChangeListener {
    public static final String TAG = "BaseResponseTitleBarFragment";

    protected TextView mTvTimer;

    protected StartAnswerInfo mStartAnswerInfo;
    /**
     * At most one timer runs at a time: startTimer destroys the previous one first, and
     * destroyTimer nulls the field so a repeated call does nothing.
     */
    private RxTimer mTimer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        mStartAnswerInfo = getStartAnswerInfo();
    }

    protected void initView() {
        mTvTimer = getTimerView();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        startCountDownTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    private void startCountDownTimer() {
        if (mStartAnswerInfo == null) {
            ExpLog.d("BaseResponseTitleBarFragment#startCountDownTimer()", "mStartAnswerInfo is null.");
        } else {
            long serverTime = ServerTimeUtils.getServerTimeMillis();
            long submitTime = mStartAnswerInfo.getSubmitTime();
            long answerTime = mStartAnswerInfo.getAnswerTime() / 1000;
            // Whole seconds left, rounded up when more than 100 ms of a further second remain:
            // 5150 ms gives 5 + 1 = 6 and 5050 ms gives 5. For a negative difference the remainder
            // is not positive, so -500 ms gives 0 and triggers auto-submit below.
            long totalDuration = (submitTime - serverTime) / 1000 
                                + ((submitTime - serverTime) % 1000 > 100 ? 1 : 0);// 对剩余进位
            ExpLog.d("BaseResponseTitleBarFragment#startCountDownTimer()", "serverTime=" + serverTime 
                    + "; submitTime=" + submitTime + "; answerTime=" + answerTime + "; totalDuration=" + totalDuration);
            if (submitTime > 0) {// 设置了考试时间
                // The time is already up: show 00:00 and request auto-submit at once, without
                // starting a timer.
                if (totalDuration <= 0) {
                    mTvTimer.setText("00:00");
                    ExpExtraEventProvider.postAutoSubmit();
                } else {
                    // The count never exceeds the answer time: with 3600 s left to the submit time
                    // and getAnswerTime() of 1800000, answerTime is 1800 and the timer starts at
                    // 1800.
                    totalDuration = totalDuration > answerTime ? answerTime : totalDuration;
                    startTimer(totalDuration);
                }
            }
        }
    }

    private void startTimer(long baseSecond) {
        destroyTimer();
        // 1: 倒计时
        mTimer = RxTimer.create()
                .setBaseSecond(baseSecond)
                .setDirection(1)
                .setOnChangeListener(this)
                .start();
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    @Override
    public void onChange(long sec, String str) {
        // Ticks that arrive after the fragment is detached are dropped; a tick at zero or below
        // posts auto-submit.
        if (isAdded()) {
            mTvTimer.setText(str);
            if (sec <= 0) {
                ExpExtraEventProvider.postAutoSubmit();
            }
        }
    }

    @ReceiveEvents(name = "ele.exp.core.START_TITLE_BAR_TIMER")
    private void startCountDownTimer(StartAnswerInfo startAnswerInfo) {
        // Null info or a negative answer time is ignored, and the timer view and any running
        // countdown are left as they were.
        if (startAnswerInfo != null && startAnswerInfo.getAnswerTime() >= 0) {
            mStartAnswerInfo = startAnswerInfo;
            mTvTimer.setVisibility(View.VISIBLE);
            startCountDownTimer();
        }
    }

    protected abstract StartAnswerInfo getStartAnswerInfo();
    protected abstract TextView getTimerView();

}
