package com.nd.hy.ele.android.search.request.exception;

import retrofit.RetrofitError;

/**
 * A business error reported by the server, with the kind of request failure it came from when
 * known.
 */
public class BizException extends RuntimeException {

    /**
     * Null when the exception is built from a message only; only the three-argument constructor
     * sets it.
     */
    private RetrofitError.Kind errorKind;

    public BizException(String message) {
        super(message);
    }

    public BizException(String message, RetrofitError.Kind errorKind, Throwable cause) {
        super(message, cause);
        this.errorKind = errorKind;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }
}
