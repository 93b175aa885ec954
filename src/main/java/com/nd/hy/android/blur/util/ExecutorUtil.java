package com.nd.hy.android.blur.util;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Factories for Executor variants; every call returns a new instance.
 */
public class ExecutorUtil {

    public ExecutorUtil() { }

    public static Executor getSynchronousExecutor() {
        return new SynchronousExecutor();
    }

    public static Executor getIoExecutor() {
        return new IoExecutor();
    }

    public static Executor getSingleThreadExecutor() {
        return new SingleThreadExecutor();
    }

    private static class SynchronousExecutor implements Executor {

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Runs on the caller's thread before execute returns.
            runnable.run();
        }
    }

    private static class IoExecutor implements Executor {

        @Override
        public void execute(@NonNull Runnable runnable) {
            // A new io worker is created per task and is never unsubscribed.
            Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(runnable::run);
        }
    }


    private static class SingleThreadExecutor implements Executor {

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Each call creates its own single-thread pool, so separate tasks are not serialized
            // against each other and the pools are never shut down.
            Executors.newSingleThreadExecutor().execute(runnable);
        }
    }

}
