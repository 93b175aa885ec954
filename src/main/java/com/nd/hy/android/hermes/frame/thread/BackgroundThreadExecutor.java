package com.nd.hy.android.hermes.frame.thread;

/**
 * The commons executor under the frame's package name: a fixed pool of named background threads.
 */
public class BackgroundThreadExecutor extends com.nd.hy.android.commons.util.thread.BackgroundThreadExecutor {

    /**
     * Both arguments pass unchanged to the commons executor.
     */
    public BackgroundThreadExecutor(int parallel, String name) {
        super(parallel, name);
    }
}
