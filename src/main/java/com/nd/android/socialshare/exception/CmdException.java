/*
 * Wraps a failure from a background share command, carrying a message meant for the user.
 */
package com.nd.android.socialshare.exception;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 分享里后台命令的失败，带给用户看的提示
 */
public class CmdException extends Exception {
    private static final long serialVersionUID = 4371204530367019573L;

    public CmdException(String message, Throwable cause) {
        super(message, cause);
    }

    /** 把命令里抛出的异常转成带提示的 CmdException */
    public static CmdException parse(Context context, Exception e) {
        // An existing CmdException is returned as is, so parsing one twice does not nest wrappers.
        if (e instanceof CmdException) {
            return (CmdException) e;
        }
        String message = e.getMessage();
        // A DaoException's extra error info message wins over the exception's own message when
        // both exist; otherwise the message may be null.
        if (e instanceof DaoException && ((DaoException) e).getExtraErrorInfo() != null
                && ((DaoException) e).getExtraErrorInfo().getMessage() != null) {
            message = ((DaoException) e).getExtraErrorInfo().getMessage();
        }
        return new CmdException(message, e);
    }
}
