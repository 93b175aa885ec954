/*
 * Holds one error message string, passed to download listeners' onError callback.
 */
package com.nd.sdp.ele.android.download.core;

public class ErrorType {

    String mMessage;

    public ErrorType(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
