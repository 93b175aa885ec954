/*
 * Rx callback that casts the received object to Throwable and prints its stack trace. Any other
 * object throws ClassCastException.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final ColElement element;

    ErrorAction(ColElement element) {
        this.element = element;
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
