/*
 * Unchecked exception that carries the error entry returned by the server and takes that entry's
 * message as its own.
 */
package com.nd.hy.android.ele.exam.data.exception;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.exam.data.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务端返回的异常实体
 */
public class InternalServerException extends RuntimeException {
    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        this.mErrorEntry = errorEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the server's error code, or "-1" when no entry is held.
     */
    public String getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
