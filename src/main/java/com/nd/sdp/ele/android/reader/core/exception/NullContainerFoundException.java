package com.nd.sdp.ele.android.reader.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown by ReaderPlayer's constructor when the builder was not set up for it to run.
 */
public class NullContainerFoundException extends RuntimeException {
    /**
     * The message is fixed and names the builder call to make.
     */
    public NullContainerFoundException() {
        super("No container id was set; call Builder.setContainerId with the id of the view that holds the reader.");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
