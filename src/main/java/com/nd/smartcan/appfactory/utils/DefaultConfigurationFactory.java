/*
 * Builds a fixed-size thread pool whose queue runs tasks first-in-first-out or last-in-first-out.
 * Its threads are non-daemon, have a clamped priority and are named with a counter.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.keying.QueueProcessingType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 默认的任务线程池
 */
public final class DefaultConfigurationFactory {

    private DefaultConfigurationFactory() {
    }

    /**
     * @param threadPoolSize     线程数
     * @param threadPriority     线程优先级（java.lang.Thread 的优先级，超出范围时取边界值）
     * @param tasksProcessingType 任务顺序：先进先出或后进先出
     */
    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        // Sizes below 1 become 1. Core size equals max size, so the pool never grows or shrinks,
        // and the keep-alive of 0 does not apply to core threads.
        int size = threadPoolSize < 1 ? 1 : threadPoolSize;
        return new ThreadPoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS, taskQueue,
                createThreadFactory(threadPriority, "apf-pool-"));
    }

    private static ThreadFactory createThreadFactory(int threadPriority, String prefix) {
        // Clamped to Thread's priority range 1..10; e.g. 12 becomes 10 and 0 becomes 1.
        final int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
        final String namePrefix = prefix;
        return new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, namePrefix + mCount.getAndIncrement());
                // A new thread inherits daemon status from its creator; forcing false keeps pool
                // threads from being daemon threads.
                if (t.isDaemon()) {
                    t.setDaemon(false);
                }
                t.setPriority(priority);
                return t;
            }
        };
    }

    /**
     * 后进先出的任务队列
     */
    private static final class LIFOLinkedBlockingDeque<T> extends java.util.concurrent.LinkedBlockingDeque<T> {
        @Override
        public boolean offer(T e) {
            // ThreadPoolExecutor queues work through offer and takes from the head, so adding new
            // tasks at the head runs the newest first; e.g. A, B, C queued while all threads are
            // busy run as C, B, A.
            return super.offerFirst(e);
        }

        @Override
        public T remove() {
            return super.removeFirst();
        }
    }
}
