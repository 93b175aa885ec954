/*
 * Error-log exception that reports its failure as ErrorType.RESOURCE_CONNECT_TIMEOUT when the
 * upload message is built.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class ConnectTimeoutException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_CONNECT_TIMEOUT;
    }
}
