package com.nd.hy.android.elearning.compulsorynew.data.excption;

import retrofit.RetrofitError;

/**
 * Request failure carrying the kind of Retrofit error it came from, so pages can tell a network
 * failure from a server or data failure.
 */
public class BizException extends RuntimeException {

    /**
     * BasicErrorHandler passes cause.getKind(), so pages can branch on NETWORK versus HTTP.
     */
    private final RetrofitError.Kind errorKind;

    public BizException(String message, RetrofitError.Kind errorKind, Throwable cause) {
        super(message, cause);
        this.errorKind = errorKind;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }
}
