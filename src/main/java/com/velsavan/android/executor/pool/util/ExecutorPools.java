package com.velsavan.android.executor.pool.util;

import com.velsavan.android.executor.pool.provider.MainThreadExecutor;
import com.velsavan.android.executor.pool.provider.PoolThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The shared executors: io (grows as needed, idle threads end after a minute), computation (one
 * thread per processor) and ui (the main thread). Pool threads are named and listed by
 * ThreadManager.
 */
public final class ExecutorPools {
    /**
     * Never below 1, so the computation pool always has a thread.
     */
    private static final int CPU_COUNT = Math.max(1, Runtime.getRuntime().availableProcessors());

    /**
     * No core threads and a SynchronousQueue, so a task either gets an idle thread or starts a new
     * one. The thread count has no limit, and the pool shrinks to none after 60 s idle.
     */
    private static final Executor IO = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new PoolThreadFactory("IO"));
    /**
     * Fixed size with an unbounded queue: with 4 processors, 4 threads run and further tasks wait.
     */
    private static final Executor COMPUTATION = new ThreadPoolExecutor(CPU_COUNT, CPU_COUNT, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PoolThreadFactory("Computation"));
    private static final Executor UI = new MainThreadExecutor();

    private ExecutorPools() {
    }

    public static Executor io() {
        return IO;
    }

    public static Executor computation() {
        return COMPUTATION;
    }

    public static Executor ui() {
        return UI;
    }
}
