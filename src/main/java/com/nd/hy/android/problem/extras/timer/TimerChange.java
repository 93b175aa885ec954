package com.nd.hy.android.problem.extras.timer;

/**
 * Called on each tick with the seconds left and their mm:ss or hh:mm:ss form.
 */
public interface TimerChange {

    /**
     * 倒计时
     *
     * @param secondsUntilFinished 剩余总秒数
     * @param formatTime           剩余实际时间
     */
    void timeout(long secondsUntilFinished, String formatTime);
}
