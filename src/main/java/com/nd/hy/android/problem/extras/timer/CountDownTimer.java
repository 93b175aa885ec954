/*
 * Counts down whole seconds on a Handler and reports each remaining value, with a formatted
 * string, to a TimerChange. Each tick reports, decrements and posts the next tick at the next
 * whole second of uptime. Pause and stop only change the state, so the next posted tick finds it
 * not running and the chain ends. Resume runs the ticker again at once.
 */
package com.nd.hy.android.problem.extras.timer;

import android.os.Handler;
import android.os.SystemClock;

public class CountDownTimer {

    /** 闲置 */
    private static final int TIMER_IDLE = 0;


    /** 正在运行 */
    private static final int TIMER_RUNNING = 1;

    /** 暂停 */
    private static final int TIMER_PAUSE = 2;

    /** 结束 */
    private static final int TIMER_STOP = 3;

    /** 计时器周期改变回调 */
    private TimerChange mTimerChange;

    /**
     * Bound to the Looper of the thread that builds this timer, so ticks and callbacks run on that
     * thread.
     */
    private Handler mStepTimeHandler = new Handler();
    private int mState;
    private long mSrcSecond;

    public CountDownTimer(TimerChange timerChange) {
        mTimerChange = timerChange;
    }

    public int getState() {
        return mState;
    }

    /**
     * The first tick runs at once. For example, start(2) reports 2, 1 and 0, and the following
     * tick finds -1 and stops.
     */
    public void start(long second, long dangerSecond) {
        mSrcSecond = second;
        mState = TIMER_RUNNING;
        mTicker.run();
    }

    public void pause() {
        if (mState == TIMER_RUNNING) {
            mState = TIMER_PAUSE;
        }
    }

    public void resume() {
        if (mState == TIMER_PAUSE) {
            mState = TIMER_RUNNING;
            mTicker.run();
        }
    }

    public void stop() {
        mState = TIMER_STOP;
        mSrcSecond = 0;
    }

    private Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // A direct run from start or resume drops the tick already posted, so one chain runs.
            mStepTimeHandler.removeCallbacks(this);
            if (mState == TIMER_RUNNING) {
                if (mSrcSecond < 0) {
                    mState = TIMER_STOP;
                    mSrcSecond = 0;
                } else {
                    if (mTimerChange != null) {
                        mTimerChange.timeout(mSrcSecond, getTimeCount(mSrcSecond));
                    }
                    mSrcSecond--;

                    long now = SystemClock.uptimeMillis();
                    // Rounds up to the next whole second. For example, now = 12345 gives 12345 +
                    // 655 = 13000, and now = 13000 gives 14000.
                    long next = now + (1000 - now % 1000);
                    mStepTimeHandler.postAtTime(mTicker, next);
                }
            }
        }
    };

    /**
     * For example, 3725 gives sec 5, min 2 and hour 1, which is "01:02:05". Under one hour the
     * hour field is left out, and 100 hours or more show as 99.
     */
    private String getTimeCount(long t) {
        int sec = (int) (t % 60);
        int min = (int) ((t / 60) % 60);
        int hour = (int) (t / 3600);
        if (hour <= 0) {
            return String.format("%02d:%02d", min, sec);
        } else {
            if (hour < 100) {
                return String.format("%02d:%02d:%02d", hour, min, sec);
            } else {
                return String.format("%02d:%02d:%02d", 99, min, sec);
            }
        }
    }
}
