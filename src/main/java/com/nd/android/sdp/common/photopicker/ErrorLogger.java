/*
 * Logs errors from the delayed position-update timer that ItemMoveObserver sets up, writing the
 * throwable's message under the DragImageActivity tag.
 */
package com.nd.android.sdp.common.photopicker;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogger implements Action1{

    final ItemMoveObserver observer;

    ErrorLogger(ItemMoveObserver observer) {
        this.observer = observer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }

    /**
     * Only the message is logged, not the stack trace, so a throwable with no message shows as the
     * text null.
     */
    public void logError(Throwable throwable) {
        Log.e("DragImageActivity", "AdapterDataObserver: " + throwable.getMessage());
    }
}
