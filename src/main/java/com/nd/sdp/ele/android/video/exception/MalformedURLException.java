/*
 * Error-log exception that reports its failure as ErrorType.RESOURCE_MALFORMED_URL when the upload
 * message is built.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class MalformedURLException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_MALFORMED_URL;
    }
}
