package com.nd.sdf.activity.service.lbs;

/**
 * 定位失败
 */
public class ActLBSException extends Exception {
    private static final long serialVersionUID = -3080429410281187521L;

    private final int errorCode;

    public ActLBSException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
