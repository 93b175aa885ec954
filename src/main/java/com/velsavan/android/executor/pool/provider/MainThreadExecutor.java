/*
 * Executor that posts each runnable to the main looper's queue, so tasks run later on the UI
 * thread in posting order.
 */
package com.velsavan.android.executor.pool.provider;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    private static Handler sHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        sHandler.post(runnable);
    }

}
