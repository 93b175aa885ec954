/*
 * Fixed-size thread pool whose factory makes every worker a BackgroundThread, so each queued task
 * runs at background priority on a thread named from one shared prefix.
 */
package com.nd.hy.android.commons.util.thread;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundThreadExecutor extends ThreadPoolExecutor {

    public BackgroundThreadExecutor(int parallel, String name) {
        // Core and maximum size are both parallel and the queue is unbounded, so the pool never
        // grows past parallel threads and extra tasks wait in the queue rather than being
        // rejected.
        super(parallel, parallel, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new BackgroundThreadFactory(name));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class BackgroundThreadFactory implements ThreadFactory {

        private final String name;

        public BackgroundThreadFactory(String name) {
            this.name = name;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Each worker is named name-<threadId>, which keeps workers of one pool
            // distinguishable.
            return new BackgroundThread(runnable, name);
        }

    }

}
