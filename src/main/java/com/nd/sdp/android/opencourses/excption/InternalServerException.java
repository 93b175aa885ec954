/*
 * Unchecked exception that wraps a server error entry. It takes its message from the entry, and
 * `getCode` reads the entry's code.
 */
package com.nd.sdp.android.opencourses.excption;

import android.support.annotation.NonNull;

import com.nd.sdp.android.opencourses.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务器业务异常
 */
public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        // A null entry throws `NullPointerException` here, before the field is set.
        super(errorEntry.getMessage());
        this.mErrorEntry = errorEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return this.mErrorEntry.getCode();
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
