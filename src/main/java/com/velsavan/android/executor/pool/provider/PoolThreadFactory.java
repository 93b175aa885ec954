/*
 * ThreadFactory that names threads "EPool - <prefix> - <n>", with n counting from 1 separately for
 * each factory. It creates threads through ThreadManager so they are tracked.
 */
package com.velsavan.android.executor.pool.provider;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class PoolThreadFactory implements ThreadFactory {

    private static final String HOOP_PREFIX = "EPool - ";

    private AtomicLong mIndex = new AtomicLong(1);

    private String mPrefix;

    public PoolThreadFactory(@NonNull String prefix) {
        mPrefix = prefix + " - ";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return ThreadManager.createThread(genThreadName(), runnable);
    }

    protected String genThreadName() {
        // For example, the prefix "Glide Disk" gives "EPool - Glide Disk - 1", then "... - 2".
        // AtomicLong keeps the numbers unique when threads are requested concurrently.
        return HOOP_PREFIX + mPrefix + mIndex.getAndAdd(1L);
    }
}
