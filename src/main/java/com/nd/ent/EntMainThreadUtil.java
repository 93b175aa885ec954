package com.nd.ent;

import android.os.Looper;

/**
 * Checks of the calling thread.
 */
public final class EntMainThreadUtil {

    private EntMainThreadUtil() {
    }

    /** @throws IllegalStateException when called off the main thread */
    public static void assertMainThread() {
        // Compares loopers, so a background thread with its own looper also fails. The message
        // names the calling thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread, not " + Thread.currentThread().getName());
        }
    }
}
