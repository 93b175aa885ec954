/*
 * Facade over ExecutorPools that exposes the IO, computation and main-thread executors, plus
 * ExecuteProxy wrappers that route tasks to one of them. init runs once per process. When the
 * SupportUtils switch is on and hasUseRxJava() is true, it registers the RxJava hook and then
 * subscribes once on Schedulers.io(). setEnabled writes the same switch, but a change after init
 * neither registers nor removes the hook.
 */
package com.velsavan.android.executor.pool;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.velsavan.android.executor.pool.util.ExecutorPools;
import com.velsavan.android.executor.pool.util.SupportUtils;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 统一管理线程池
 */
public class ShareExecutors {

    private static final String TAG = "RxJavaHoop";

    /**
     * 得到 IO 线程
     */
    public static Executor io() {
        return ExecutorPools.io();
    }

    /**
     * 得到 Computation 线程
     */
    public static Executor computation() {
        return ExecutorPools.computation();
    }

    /**
     * 得到 UI 线程
     */
    public static Executor ui() {
        return ExecutorPools.ui();
    }

    /**
     * 统一得到执行代理
     */
    public static ExecuteProxy ioWork() {
        // Each call builds a new proxy, and the only state a proxy holds is its executor.
        return new ShareExecuteProxy(io());
    }

    public static ExecuteProxy computationWork() {
        return new ShareExecuteProxy(computation());
    }

    public static ExecuteProxy uiWork() {
        return new ShareExecuteProxy(ui());
    }

    public static class ShareExecuteProxy implements ExecuteProxy {

        Executor mExecutor;

        public ShareExecuteProxy(Executor executor) {
            mExecutor = executor;
        }

        @Override
        public <Params, Progress, Result> void execute(@NonNull AsyncTask<Params, Progress, Result> task, Params[] params) {
            // If mExecutor is null, AsyncTaskCompat substitutes the IO pool on Honeycomb and
            // later.
            AsyncTaskCompat.executeParallel(mExecutor, task, params);
        }

        @Override
        public void execute(Runnable runnable) {
            mExecutor.execute(runnable);
        }
    }

    /**
     * Read and written only inside synchronized init. It is set before the switch check, so a call
     * made while the switch is off still counts as the single initialisation.
     */
    private static boolean hasInit = false;

    public static synchronized void init() {
        if (hasInit) {
            Log.w(TAG, "ShareExecutors has init.");
            return;
        }

        hasInit = true;
        if (!SupportUtils.isHoopEnabled() || !SupportUtils.hasUseRxJava()) {
            return;
        }

        // The hook must be registered before RxJava first reads its schedulers hook, which is why
        // the subscription below comes after this call.
        RxJavaHoop.registerHook();
        // init rxjava
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(Thread.currentThread().getName());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Log.w(TAG, "ShareExecutors use " + s);
            }
        });
    }

    public static void setEnabled(boolean enable) {
        SupportUtils.setHoopEnabled(enable);
    }

}
