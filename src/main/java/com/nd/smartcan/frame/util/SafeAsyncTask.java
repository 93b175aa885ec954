/*
 * Runs call() on the given executor and then posts its outcome to the main thread. A result goes
 * to onSuccess and an exception thrown by call() goes to onException, and onFinally runs after
 * either one. Each hook does nothing by default, so a subclass overrides only the ones it needs.
 */
package com.nd.smartcan.frame.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * 后台任务：call() 在给定的线程池中执行，onSuccess / onException / onFinally 回到主线程执行
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    /**
     * A single handler on the main looper, shared by all tasks, is what puts every hook on the
     * main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Executor mExecutor;

    /**
     * @param executor call() 执行所在的线程池
     */
    protected SafeAsyncTask(Executor executor) {
        mExecutor = executor;
    }

    /**
     * 把 call() 交给线程池执行
     */
    public void execute() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doCall();
            }
        });
    }

    private void doCall() {
        try {
            // The result is held in a final local so that the posted Runnable can still use it
            // after doCall has returned.
            final ResultT result = call();
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onSuccess(result);
                    } catch (Exception e) {
                        onException(e);
                    } finally {
                        // onFinally runs after onSuccess or onException, even when onException
                        // itself throws.
                        onFinally();
                    }
                }
            });
        } catch (final Exception e) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onException(e);
                    } finally {
                        onFinally();
                    }
                }
            });
        }
    }

    protected void onSuccess(ResultT result) throws Exception {
    }

    /**
     * call() 或 onSuccess 抛出的异常
     */
    protected void onException(Exception e) throws RuntimeException {
    }

    protected void onFinally() throws RuntimeException {
    }
}
