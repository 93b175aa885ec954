/*
 * Adds server-time tracking for quizzes that take answers, active only after the page has finished
 * loading. Becoming visible stores a start time. Becoming hidden adds the elapsed whole seconds to
 * the answer's remain time and resets the start. Each answer-change event sets the answer's cost
 * seconds to the stored remain time plus the current span, rounded, with a minimum of 1.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 有作答题型的base Fragment
 */
public abstract class BaseResponseBodyFragment extends BaseBodyFragment {

    /**
     * This is server time in milliseconds, set each time the page becomes visible. 0 means no
     * visible span has started.
     */
    private long mQuizStartTime;

    public BaseResponseBodyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before loading finishes nothing is recorded. onJsLoadQuizFinished starts the span later
        // if the page is already visible.
        if(isNeedRecordQuizRemainTime()) {
            recordQuizRemainTime(mPosition, isVisibleToUser);
        }
    }

    @Override
    protected void onJsLoadQuizFinished(int position) {
        // The super call sets mIsJsLoadingFinished, so the check below passes on the first finish.
        if (position == mPosition) {
            super.onJsLoadQuizFinished(position);
            if(isNeedRecordQuizRemainTime()) {
                recordQuizRemainTime(mPosition, getUserVisibleHint());
            }
        }
    }

    private boolean isNeedRecordQuizRemainTime() {
        return mIsJsLoadingFinished;
    }

    private void recordQuizRemainTime(final int position, boolean isUserVisible) {
        final long curTime = ServerTimeUtils.getServerTimeMillis();

        if(isUserVisible) {
            mQuizStartTime = curTime;
            Ln.d("position: %1$d, mQuizStartTime:%2$d", position, mQuizStartTime);
        }else if(mQuizStartTime > 0) {

            Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);
            if (answer != null) {
                long beforeTime = answer.getRemainTime();
                // Integer division truncates. With 90,500 ms elapsed and 30 stored, the total
                // becomes 30 + 90 = 120.
                long totalTime = beforeTime + (curTime - mQuizStartTime) / 1000;
                answer.setRemainTime(totalTime);
                Ln.d("position: %1$d, beforeRemainTime:%2$d, totalRemainTime:%3$d", position, beforeTime, totalTime);
            }
            // The start is reset so that a second hide without a new show adds nothing.
            mQuizStartTime = 0;
        }
    }

    /**
     * 更新作答耗时（秒），至少为1
     */
    private void updateQuizCostTime(int position) {
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);

        if (answer != null && mQuizStartTime > 0) {
            long beforeCostTime = answer.getRemainTime();
            long curTime = ServerTimeUtils.getServerTimeMillis();
            // This rounds to the nearest second, so 1,600 ms gives 2, whereas the hide path
            // truncates. The start is not reset, so each change in one span is measured from the
            // same start.
            long curCostTime = Math.round((curTime - mQuizStartTime) / 1000.0f);
            long totalCostTime = beforeCostTime + curCostTime;
            // With 0 stored and 300 ms elapsed, the rounded span is 0 and the result is raised to
            // 1.
            totalCostTime = Math.max(totalCostTime, 1);
            answer.setCostSecond(totalCostTime);
            Ln.d("position: %1$d, beforeRemainTime:%2$d, totalCostTime:%3$d", position, beforeCostTime, totalCostTime);
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.JS_ON_ANSWER_CHANGE")
    protected void onAnswerChange(int position) {
        // Changes from other positions, or from before loading finished, are ignored.
        if (position == mPosition && isNeedRecordQuizRemainTime()) {
            updateQuizCostTime(mPosition);
        }
    }
}
