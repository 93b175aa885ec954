/*
 * Common interface through which callers hand either an AsyncTask with its parameters or a plain
 * Runnable to a single executor.
 */
package com.velsavan.android.executor.pool;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

/**
 * 执行代理，统一任务执行方式
 */
public interface ExecuteProxy {
    <Params, Progress, Result> void execute(@NonNull AsyncTask<Params, Progress, Result> task,
                                            Params... params);

    void execute(final Runnable task);
}
