/*
 * Error-log exception that reports its failure as ErrorType.RESOURCE_READ_TIMEOUT.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class ReadTimeoutException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_READ_TIMEOUT;
    }
}
