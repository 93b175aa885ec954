/*
 * Checked exception that carries only an integer error code, set once in the constructor and read
 * back with getErrCode; it is created without a message.
 */
package com.nd.uc.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义参数错误异常
 *
 */
public final class ErrorParamException extends Exception {
    /**
     * 错误码
     */
    private int miErrCode;

    /**
     * 构造函数
     * @param iErrCode 错误码
     */
    public ErrorParamException(int iErrCode) {
        miErrCode = iErrCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 取错误码
     * @return 错误码
     */
    public int getErrCode() {
        return miErrCode;
    }
}
