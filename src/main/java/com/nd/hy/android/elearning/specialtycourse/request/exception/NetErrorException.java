/*
 * Wraps a network failure together with its cause; getCode reports 400 for every instance.
 */
package com.nd.hy.android.elearning.specialtycourse.request.exception;

public class NetErrorException extends RuntimeException {

    public static final int ERROR_CODE = 400;

    private Integer mStatus;

    public NetErrorException(String detail, Throwable throwable) {
        super(detail, throwable);
        mStatus = ERROR_CODE;
    }

    public Integer getCode() {
        return mStatus;
    }
}
