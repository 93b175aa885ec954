/*
 * Singleton wrapper around one Android Handler, used to post runnables to the thread that called
 * initHandler.
 */
package com.nd.module_cloudalbum.sdk.operation;

import android.os.Handler;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public final class GlobalHandler {
    private static GlobalHandler instance;
    private Handler handler;

    private GlobalHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized GlobalHandler getInstance() {
        if(null == instance) {
            instance = new GlobalHandler();
        }

        return instance;
    }

    /**
     * Posts are dropped silently until initHandler has run, and an IllegalThreadStateException is
     * logged rather than thrown.
     */
    public void post(Runnable runnable) {
        try {
            if(runnable != null && this.handler != null) {
                this.handler.post(runnable);
            }
        } catch (IllegalThreadStateException e) {
            Log.e("GlobalHandler", "IllegalThreadStateException: ", e);
        }

    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so call this on a thread that
     * has one before any post.
     */
    public void initHandler() {
        this.handler = new Handler();
    }
}
