/*
 * A checked exception carrying only a detail message, used for recorder failures reported to
 * callers.
 */
package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

public class RecordException extends Exception {
    public RecordException(String detailMessage) {
        super(detailMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
