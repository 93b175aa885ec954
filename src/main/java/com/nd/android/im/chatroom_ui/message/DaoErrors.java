/*
 * True only for a DaoException whose code is 1000; any other throwable, including null, gives
 * false.
 */
package com.nd.android.im.chatroom_ui.message;

import com.nd.smartcan.frame.exception.DaoException;

public class DaoErrors {
    public static boolean isDaoErrorCode1000(Throwable throwable) {
        return throwable instanceof DaoException && ((DaoException) throwable).getCode() == 1000;
    }
}
