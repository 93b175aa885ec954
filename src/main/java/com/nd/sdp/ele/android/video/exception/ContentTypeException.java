/*
 * Error-log exception that reports its failure as ErrorType.RESOURCE_CONTENT_TYPE_CHECK_FAIL when
 * the upload message is built.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;

public class ContentTypeException extends ErrorLogException {
    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_CONTENT_TYPE_CHECK_FAIL;
    }
}
