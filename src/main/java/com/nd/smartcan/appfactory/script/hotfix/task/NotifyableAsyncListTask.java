/*
 * Base for tasks that handle a snapshot of items one at a time inside a single executor job. The
 * job calls onPreExecute, then doInBackground and finish for each item, and at the end sets a flag
 * and calls notifyAll on the task's monitor. A thread waiting for completion should hold the
 * task's lock, loop on isAllFinish and call wait.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 在线程池中依次处理一组数据的任务；全部处理完后通知在任务对象上等待（wait）的线程
 *
 * @param <T> 数据类型
 * @param <R> 每项的处理结果
 */
public abstract class NotifyableAsyncListTask<T, R> {

    private static final String TAG = "NotifyableAsyncListTask";

    private final List<T> mItems;
    /**
     * Written and read only under the task's monitor.
     */
    private boolean mAllFinish = false;

    public NotifyableAsyncListTask(List<T> items) {
        // Copying the list means later changes to the caller's list do not affect the run; a null
        // list gives an empty run that only sets the flag.
        mItems = items != null ? new ArrayList<T>(items) : new ArrayList<T>();
    }

    /**
     * 处理开始前（在执行线程中）调用
     */
    public abstract void onPreExecute();

    /**
     * 处理一项
     */
    public abstract R doInBackground(T item);

    /**
     * 一项处理完成
     */
    public abstract void finish(T item, R result);

    /**
     * 在执行器中开始处理
     */
    public void executeOnExecutor(Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onPreExecute();
                    for (T item : mItems) {
                        // An exception from doInBackground leaves the result null, and finish
                        // still runs with it; an exception from finish ends the loop.
                        R result = null;
                        try {
                            result = doInBackground(item);
                        } catch (Exception e) {
                            Log.w(TAG, "task item error " + e.getMessage());
                        }
                        finish(item, result);
                    }
                } finally {
                    // Runs in finally, so waiters are released even when onPreExecute or finish
                    // throws.
                    synchronized (NotifyableAsyncListTask.this) {
                        mAllFinish = true;
                        NotifyableAsyncListTask.this.notifyAll();
                    }
                }
            }
        });
    }

    /**
     * @return 是否全部处理完
     */
    public synchronized boolean isAllFinish() {
        return mAllFinish;
    }
}
