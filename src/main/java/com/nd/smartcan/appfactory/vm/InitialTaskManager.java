/*
 * Counts pending startup tasks by sequence number and reports to a listener when the countdown
 * ends. Tasks may be acquired and released in any order before startCountdown, but completion is
 * detected only after it. Releasing the last task, or starting with none pending, calls
 * done(true), while the main-thread timeout calls done(false). State changes happen under the
 * instance lock, and finish reads the listener inside the lock but calls it outside, running its
 * notification at most once.
 */
package com.nd.smartcan.appfactory.vm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化任务管理：应用启动时各组件登记（acquire）需要等待的初始化任务，完成后释放（releas）。
 * 倒计时开始（startCountdown）后，所有任务都已释放或者等待超时，监听器收到一次 done 回调。
 */
public class InitialTaskManager {

    private static final String TAG = "InitialTaskManager";

    /**
     * 等待初始化任务的最长时间
     */
    private static final long TIMEOUT_MILLIS = 5000L;

    public interface IInitailTaskListener {
        /**
         * @param isAllDown 所有登记的初始化任务是否都已完成（超时时为 false）
         */
        void done(boolean isAllDown);
    }

    /**
     * Maps each sequence number to the component id that acquired it; an empty map after the
     * countdown starts means all tasks are done.
     */
    private final Map<Integer, String> mTasks = new HashMap<Integer, String>();
    private int mSeq = 0;
    private boolean mCountdownStarted = false;
    private boolean mFinished = false;
    private boolean mAllDone = false;
    private IInitailTaskListener mListener;
    private Handler mHandler;

    /**
     * Runs on the main looper 5 s after startCountdown. It logs the still-pending component ids
     * only if nothing finished in the meantime, and finish ignores it if work already ended.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (InitialTaskManager.this) {
                if (!mFinished) {
                    Log.w(TAG, "initial tasks time out, not done: " + mTasks.values());
                }
            }
            finish(false);
        }
    };

    /**
     * 登记一个初始化任务
     *
     * @return 任务序号，任务完成时传给 {@link #releas(int)}
     */
    public synchronized int acquire(String componentId) {
        // Numbers start at 1 and increase with each acquire, so two acquisitions for the same
        // component still get distinct numbers.
        int seq = ++mSeq;
        mTasks.put(seq, componentId);
        Log.d(TAG, "acquire " + seq + " for " + componentId);
        return seq;
    }

    /**
     * 释放一个初始化任务
     */
    public void releas(int seq) {
        boolean allDone;
        synchronized (this) {
            // Releasing an unknown or already released number removes nothing. Example: acquire
            // gives 1 and 2, then startCountdown; releas(1) leaves one task, and releas(2) empties
            // the map and calls done(true).
            String componentId = mTasks.remove(seq);
            Log.d(TAG, "release " + seq + " of " + componentId);
            allDone = mCountdownStarted && mTasks.isEmpty();
        }
        if (allDone) {
            finish(true);
        }
    }

    /**
     * 开始倒计时：此后所有任务释放或超时即通知监听器
     */
    public void startCountdown() {
        boolean allDone;
        synchronized (this) {
            if (mCountdownStarted) {
                return;
            }
            mCountdownStarted = true;
            allDone = mTasks.isEmpty();
            // With nothing pending, completion is reported immediately on the calling thread and
            // no timeout is scheduled.
            if (!allDone) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
                mHandler.postDelayed(mTimeoutRunnable, TIMEOUT_MILLIS);
            }
        }
        if (allDone) {
            finish(true);
        }
    }

    /**
     * 设置监听器；若初始化任务已经结束，立即回调
     */
    public void setInitialTaskListener(IInitailTaskListener listener) {
        boolean finished;
        boolean allDone;
        synchronized (this) {
            mListener = listener;
            finished = mFinished;
            allDone = mAllDone;
        }
        // A listener set after completion is called immediately with the stored outcome.
        if (finished && listener != null) {
            listener.done(allDone);
        }
    }

    private void finish(boolean allDone) {
        IInitailTaskListener listener;
        synchronized (this) {
            if (mFinished) {
                return;
            }
            // Later calls, such as a timeout after the last release, return without notifying
            // again, and any pending timeout is removed.
            mFinished = true;
            mAllDone = allDone;
            listener = mListener;
            if (mHandler != null) {
                mHandler.removeCallbacks(mTimeoutRunnable);
            }
        }
        if (listener != null) {
            listener.done(allDone);
        }
    }
}
