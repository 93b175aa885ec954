/*
 * Unchecked exception that carries a server ErrorEntry, taking the entry's message as its own and
 * exposing the entry's code to callers.
 */
package com.nd.ele.android.note.exception;

import android.support.annotation.NonNull;

import com.nd.ele.android.note.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

public class InternalServerException extends RuntimeException {
    private ErrorEntry mErrorEntry;

    /**
     * The entry must be non-null, because getMessage() is called on it before the field is set.
     */
    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        this.mErrorEntry = errorEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        // Falls back to "-1" whenever no entry is held.
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
