/*
 * Exception for network errors that always reports the fixed status code 400 through getCode,
 * while the message and cause pass unchanged to ShowToastException.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * NetErrorException (网络错误)
 */
public class NetErrorException extends ShowToastException {
    public static final int ERROR_CODE = 400;

    private Integer mStatus = ERROR_CODE;

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCode() {
        return mStatus;
    }
}
