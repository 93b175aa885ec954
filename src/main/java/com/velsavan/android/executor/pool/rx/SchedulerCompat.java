package com.velsavan.android.executor.pool.rx;

import com.velsavan.android.executor.pool.util.ExecutorPools;

import rx.Scheduler;

/**
 * Schedulers on the shared EPool executors, for code that asks for them directly instead of going
 * through RxJava's hook.
 */
public final class SchedulerCompat {
    /**
     * The same io pool as the hook's io scheduler, through a separate scheduler instance.
     */
    private static final Scheduler IO = new CachedThreadScheduler(ExecutorPools.io());

    private SchedulerCompat() {
    }

    /**
     * The scheduler over the shared io pool.
     */
    public static Scheduler io() {
        return IO;
    }
}
