/*
 * Error-log exception that reports its failure as ErrorType.RESOURCE_UNKNOWN_HOST.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class UnknownHostException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_UNKNOWN_HOST;
    }
}
