/*
 * Signals a network failure as a ShowToastException subtype, wrapping a message and a cause and
 * exposing a status code that stays 400 because no code here changes it.
 */
package com.nd.hy.android.ele.platform.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能描述: 网络错误
 */
public class NetErrorException extends ShowToastException {

    private Integer mStatus = ERROR_CODE;
    public static final int ERROR_CODE = 400;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns 400 for every instance, since mStatus is private and has no setter.
     */
    public Integer getCode() {
        return mStatus;
    }

}
