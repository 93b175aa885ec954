/*
 * Runs a StarRequest on a shared background pool and posts the result, or the exception it threw,
 * to the main looper. There the callback gets exactly one of two calls: onSuccess, or onFail with
 * the parsed exception.
 */
package com.nd.sdp.star.starmodule.dao;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行请求，在主线程回调结果
 */
public final class StarCommandHelper {

    /**
     * A cached pool creates threads as concurrent commands need them and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StarCommandHelper() {
    }

    public static <T> void doCommand(final StarRequest<T> request, final StarCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    // Any Exception from execute is caught here, so it never escapes the pool
                    // thread.
                    result = request.execute();
                } catch (Exception ex) {
                    error = ex;
                }
                // Delivery happens once per command, whether execute returned or threw.
                deliver(callBack, result, error);
            }
        });
    }

    /**
     * 先判断网络再执行请求
     */
    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        doCommand(new StarRequestHttpWrapper<T>(request), callBack);
    }

    private static <T> void deliver(final StarCallBack<T> callBack, final T result, final Exception error) {
        // With a null callback the request still runs, and its result or error is dropped.
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(result);
                } else {
                    // parseException runs on the main thread, just before onFail receives its
                    // result.
                    callBack.onFail(callBack.parseException(error));
                }
            }
        });
    }
}
