/*
 * A ThreadPoolExecutor that lets a submitted task build its own future. When a Callable is a
 * TaskCallable, the future returned by its newFutureTask() is what submit() runs and returns. A
 * ReadTask therefore yields a ReadFutureTask whose cancel also closes the stream, while other
 * callables get the standard FutureTask.
 */
package com.nd.sdp.session.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.session.TaskCallable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FutureThreadPool extends ThreadPoolExecutor {

    public FutureThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return (RunnableFuture<T>) ((callable instanceof TaskCallable) ? ((TaskCallable) callable).newFutureTask() : super.newTaskFor(callable));
    }

    public static FutureThreadPool create() {
        // One core and one maximum thread with an unbounded LinkedBlockingQueue, so tasks run one
        // at a time in submission order and extra tasks wait rather than being rejected.
        FutureThreadPool pool = new FutureThreadPool(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        return pool;
    }

}
