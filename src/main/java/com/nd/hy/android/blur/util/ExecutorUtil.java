/*
 * Supplies three Executor variants: one runs tasks inline on the caller, one hands each task to
 * its own RxJava io worker, and one queues tasks on a single-thread pool. Each getter builds a new
 * instance, so two calls to getSingleThreadExecutor give two separate threads whose tasks are not
 * ordered against each other.
 */
package com.nd.hy.android.blur.util;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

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
            // Runs on the calling thread, so any exception reaches the caller directly.
            runnable.run();
        }
    }

    private static class IoExecutor implements Executor {

        @Override
        public void execute(@NonNull Runnable runnable) {
            // A new io worker is created per task and is unsubscribed once the task finishes.
            final Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(() -> {
                try {
                    runnable.run();
                } finally {
                    // Unsubscribing in finally releases the worker even when the task throws.
                    worker.unsubscribe();
                }
            });
        }
    }


    private static class SingleThreadExecutor implements Executor {

        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Tasks share this instance's single-thread pool, so they run one after another.
            executor.execute(runnable);
        }
    }

}
