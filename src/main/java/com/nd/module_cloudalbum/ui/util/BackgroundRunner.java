/*
 * Runs tasks off the calling thread on one shared cached pool, which reuses idle threads and
 * creates new ones without limit; a null task is ignored.
 */
package com.nd.module_cloudalbum.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行任务
 */
public final class BackgroundRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private BackgroundRunner() {
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}
