/*
 * Signals a failed SDK init, always carrying the E_INIT_FAIL message.
 */
package com.nd.video.rxcenter.exception;

public class SdkInitFailException extends ConfSDKException {

    public SdkInitFailException() {
        super(E_INIT_FAIL);
    }
}
