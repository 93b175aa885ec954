/*
 * Exception type for SDK setup steps, whose message is one of the constants below; the init and
 * login failure subclasses pass their matching fail text.
 */
package com.nd.video.rxcenter.exception;

import com.nd.android.syncdoc.sdk.utils.ConfException;

public class ConfSDKException extends ConfException {

    public static final String E_INIT_SUCCESS = "_sdk init success";
    public static final String E_INIT_FAIL = "_sdk init fail";

    public static final String E_LOGIN_SUCCESS = "_sdk login success";
    public static final String E_LOGIN_FAIL = "_sdk login fail";


    public ConfSDKException(String detailMessage) {
        super(detailMessage);
    }
}
