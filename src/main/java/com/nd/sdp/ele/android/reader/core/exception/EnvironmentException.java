package com.nd.sdp.ele.android.reader.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown by ReaderPlayer's constructor when the builder was not set up for it to run.
 */
public class EnvironmentException extends RuntimeException {
    /**
     * The message is fixed; no cause or detail is carried.
     */
    public EnvironmentException() {
        super("The host given by the AppDelegate has no support FragmentManager, so the reader cannot run in it.");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
