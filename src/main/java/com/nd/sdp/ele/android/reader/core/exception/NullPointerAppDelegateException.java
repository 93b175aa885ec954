package com.nd.sdp.ele.android.reader.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown by ReaderPlayer's constructor when the builder was not set up for it to run.
 */
public class NullPointerAppDelegateException extends RuntimeException {
    /**
     * The message is fixed; no cause or detail is carried.
     */
    public NullPointerAppDelegateException() {
        super("No AppDelegate was set; call Builder.setAppDelegate before build().");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
