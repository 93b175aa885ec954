/*
 * Unchecked exception for network failures that keeps the message and cause.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.sdp.imapp.fix.Hack;

public class NetErrorException extends RuntimeException {

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public static final int ERROR_CODE = 400;
    /**
     * Starts at 400 and nothing shown changes it, so getCode always returns 400.
     */
    private Integer mStatus = ERROR_CODE;

    public Integer getCode() {
        return mStatus;
    }
}
