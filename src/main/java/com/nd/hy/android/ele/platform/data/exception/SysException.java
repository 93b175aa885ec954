package com.nd.hy.android.ele.platform.data.exception;

/**
 * 功能描述: a failure of the server or of reading its answer.
 */
public class SysException extends ShowToastException {

    /**
     * Being a ShowToastException, its message also goes to the user as it stands.
     */
    public SysException(String detailMessage) {
        super(detailMessage);
    }
}
