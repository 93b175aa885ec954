/*
 * A Callable that supplies its own RunnableFuture, which FutureThreadPool uses in place of the
 * default FutureTask.
 */
package com.nd.sdp.transport.session;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public interface TaskCallable<T> extends Callable<T> {
    RunnableFuture<T> newFutureTask();

}
