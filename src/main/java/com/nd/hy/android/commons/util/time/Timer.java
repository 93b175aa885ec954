/*
 * Lap timer on SystemClock.uptimeMillis. mark returns the milliseconds since construction or since
 * the previous mark and starts a new lap; d and e log that lap under a fixed tag. compute times
 * one Runnable on its own, independent of any instance.
 */
package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class Timer {

    private static final String TIMER_LOG_FORMAT = "%s cost time: %dms";
    private static final String TAG = "HermesTimer";

    /**
     * Start of the current lap, moved forward by every mark, d and e call.
     */
    long mStart;

    public Timer() {
        mStart = SystemClock.uptimeMillis();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 统计代码块的运行耗时
     *
     * @param run 代码块
     * @return 耗时，ms为单位
     */
    public static long compute(Runnable run) {
        long start = SystemClock.uptimeMillis();
        run.run();
        // uptimeMillis stops counting during deep sleep, so time the device spends asleep inside
        // run is not included.
        return SystemClock.uptimeMillis() - start;
    }

    /**
     * 高精度毫秒计时，默认计时起点为timer 对象创建时。
     *
     * @return 表示本次startTime之后紧跟着调用mark的时间。
     */
    public long mark() {
        long current = SystemClock.uptimeMillis();
        long durationMs = current - mStart;
        // Resetting makes consecutive calls measure disjoint intervals: created at 1000, a mark at
        // 1250 returns 250 and a mark at 1300 returns 50.
        mStart = current;
        return durationMs;
    }

    /**
     * 利用DEBUG模式输出日志
     *
     * @param msg 附加文本信息
     */
    public void d(String msg) {
        // Because this goes through mark, logging also starts a new lap and changes what the next
        // mark returns.
        Log.d(TAG, String.format(TIMER_LOG_FORMAT, msg, mark()));
    }

    /**
     * 利用ERROR模式输出日志
     *
     * @param msg 附加文本信息
     */
    public void e(String msg) {
        Log.e(TAG, String.format(TIMER_LOG_FORMAT, msg, mark()));
    }

}
