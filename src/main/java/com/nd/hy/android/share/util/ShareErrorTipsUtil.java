/*
 * Maps a Throwable to an ErrorEntry holding a code and a message. InternalServerException supplies
 * its own entry, and NetErrorException keeps its own code. Other throwables get -1, and null input
 * gets -2 with "throwable is null".
 */
package com.nd.hy.android.share.util;

import com.nd.hy.android.share.request.common.ErrorEntry;
import com.nd.hy.android.share.request.exception.InternalServerException;
import com.nd.hy.android.share.request.exception.NetErrorException;

public class ShareErrorTipsUtil {

    public static ErrorEntry GetBizError(Throwable throwable) {
        ErrorEntry error = null;
        try {
            if (throwable != null) {
                if (throwable instanceof InternalServerException) {
                    error = ((InternalServerException) throwable).getErrorEntry();
                } else if (throwable instanceof NetErrorException) {
                    error = new ErrorEntry();
                    error.setCode(((NetErrorException) throwable).getCode());
                    // The message comes from getMessage(), which may be null.
                    error.setMessage(throwable.getMessage());
                } else {
                    error = new ErrorEntry();
                    error.setCode(-1);
                    error.setMessage(throwable.getMessage());
                }
            }
        } catch (Exception e) {
            error = new ErrorEntry();
            error.setCode(-2);
            error.setMessage(e.getMessage());
            throw e;
        }
        // Also reached when InternalServerException returns a null entry, so that case is reported
        // as -2 "throwable is null" as well.
        if (error == null) {
            error = new ErrorEntry();
            error.setCode(-2);
            error.setMessage("throwable is null");
        }
        return error;
    }
}
