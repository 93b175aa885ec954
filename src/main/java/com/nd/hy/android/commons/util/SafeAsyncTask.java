/*
 * Runs call() on a shared background pool and posts the outcome to the main thread. execute calls
 * onPreExecute on the calling thread, then submits doCall. On the main thread, doCall posts
 * onSuccess, onException or onThrowable, and then onFinally every time. cancel forwards to the
 * Future kept from execute.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 后台任务：call() 在后台线程执行，结果回调 onSuccess / onException / onThrowable / onFinally 在主线程执行。
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    /**
     * One pool of 25 threads is shared by every task instance.
     */
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newFixedThreadPool(25);
    /**
     * A Handler on the main looper, so all result callbacks run on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private Future<?> mFuture;

    public void execute() {
        onPreExecute();
        // onPreExecute has returned before the task is submitted.
        mFuture = DEFAULT_EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                doCall();
            }
        });
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        // Returns false when execute has not been called yet.
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }

    private void doCall() {
        try {
            final ResultT result = call();
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An Exception thrown by onSuccess is routed to onException, and onFinally
                        // still runs.
                        onSuccess(result);
                    } catch (Exception e) {
                        onException(e);
                    } finally {
                        onFinally();
                    }
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onException(e);
                    } finally {
                        onFinally();
                    }
                }
            });
        } catch (final Throwable t) {
            // Errors and other non-Exception throwables go directly to onThrowable.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onThrowable(t);
                    } finally {
                        onFinally();
                    }
                }
            });
        }
    }

    private static void post(Runnable r) {
        sHandler.post(r);
    }

    protected void onPreExecute() {
    }

    protected void onSuccess(ResultT t) throws Exception {
    }

    protected void onException(Exception e) {
        // By default an Exception is handled the same way as any other throwable.
        onThrowable(e);
    }

    protected void onThrowable(Throwable t) {
        // By default the stack trace is logged at error level.
        Ln.e(t);
    }

    protected void onFinally() {
    }
}
