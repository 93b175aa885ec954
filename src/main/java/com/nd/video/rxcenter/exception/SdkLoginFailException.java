/*
 * Signals a failed SDK login, always carrying the E_LOGIN_FAIL message.
 */
package com.nd.video.rxcenter.exception;

public class SdkLoginFailException extends ConfSDKException {

    public SdkLoginFailException() {
        super(E_LOGIN_FAIL);
    }
}
