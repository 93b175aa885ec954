/*
 * A ShowToastException whose getCode always returns 400, set from ERROR_CODE for every instance
 * whatever the message or cause.
 */
package com.nd.hy.android.enroll.exception;

public class NetErrorException extends ShowToastException {

    public static final int ERROR_CODE = 400 ;

    private Integer mStatus = ERROR_CODE ;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public Integer getCode() {
        return mStatus;
    }
}
