package com.nd.ele.android.exp.data.exception;

/**
 * 系统异常: the server answered with an error that has no readable body.
 */
public class SysException extends ExpBizException {

    /**
     * The message is passed unchanged to ExpBizException.
     */
    public SysException(String detailMessage) {
        super(detailMessage);
    }
}
