/*
 * Keeps a process-wide atomic count that callers raise and lower around their work, and isIdle
 * reports whether the count is exactly zero. Each increment must be paired with exactly one
 * decrement; an extra decrement leaves the count negative, and isIdle then stays false.
 */
package com.nd.module_im.im.util;

import java.util.concurrent.atomic.AtomicInteger;

public enum RequestCounter {
    INSTANCE;

    private AtomicInteger counter = new AtomicInteger(0);

    RequestCounter() {

    }

    public void increment() {
        counter.addAndGet(1);
    }

    public void decrement() {
        counter.decrementAndGet();
    }

    public boolean isIdle() {
        return counter.intValue() == 0;
    }
}
