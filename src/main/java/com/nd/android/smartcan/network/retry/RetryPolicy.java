package com.nd.android.smartcan.network.retry;

/**
 * How often a failed request is tried again, and how long to wait between tries. Each request
 * holds its own copy (see {@link #clone()}).
 */
public class RetryPolicy implements Cloneable {
    /** No retries, no wait. Copy it before changing it. */
    public static final RetryPolicy NONE = new RetryPolicy(0, 0);

    private int maxNumRetries;
    private int retryWaitTime;

    public RetryPolicy(int maxNumRetries, int retryWaitTime) {
        this.maxNumRetries = maxNumRetries;
        this.retryWaitTime = retryWaitTime;
    }

    public int getMaxNumRetries() {
        return maxNumRetries;
    }

    public void setMaxNumRetries(int maxNumRetries) {
        // Setters clamp negatives to 0; the constructor stores its values as given.
        this.maxNumRetries = Math.max(0, maxNumRetries);
    }

    /** Milliseconds to wait before the next try. */
    public int getRetryWaitTime() {
        return retryWaitTime;
    }

    public void setRetryWaitTime(int retryWaitTime) {
        this.retryWaitTime = Math.max(0, retryWaitTime);
    }

    @Override
    public RetryPolicy clone() {
        // A fresh copy each time, so changing it leaves NONE and other requests untouched.
        return new RetryPolicy(maxNumRetries, retryWaitTime);
    }
}
