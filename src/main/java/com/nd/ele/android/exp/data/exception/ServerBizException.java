/*
 * Unchecked exception that wraps the server's ErrorEntry: its message is taken from the entry, and
 * callers read the code or the whole entry back.
 */
package com.nd.ele.android.exp.data.exception;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.data.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务端内部错误
 *
 */
public class ServerBizException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public ServerBizException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        // Falls back to "-1" when no entry is stored.
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
