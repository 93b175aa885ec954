/*
 * Starts an AsyncTask on a thread pool instead of the serial default. From Honeycomb on, it uses
 * the given executor, or the shared IO pool from ExecutorPools when none is given. Older versions
 * fall back to plain execute.
 */
package com.velsavan.android.executor.pool;

import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;

import com.velsavan.android.executor.pool.util.ExecutorPools;

import java.util.concurrent.Executor;

final class AsyncTaskCompat {

    static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            @NonNull AsyncTask<Params, Progress, Result> task,
            Params... params) {
        // Passing null makes the overload below choose the IO pool.
        return executeParallel(null, task, params);
    }

    static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            Executor executor,
            @NonNull AsyncTask<Params, Progress, Result> task,
            Params... params) {
        // executeOnExecutor only exists from Honeycomb, so older systems get the platform's own
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor == null ? ExecutorPools.io() : executor, params);
        } else {
            task.execute(params);
        }
        // Returns the same task instance it was given.
        return task;
    }

    private AsyncTaskCompat() {
    }
}
