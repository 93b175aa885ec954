/*
 * Package-private contract for a supplier of an IO executor and a computation executor.
 */
package com.velsavan.android.executor.pool.hook;

import java.util.concurrent.Executor;

interface HoopHook {
    Executor io();

    Executor computation();
}
