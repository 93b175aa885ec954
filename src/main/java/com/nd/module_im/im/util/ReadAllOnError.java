/*
 * Error step of marking all conversations read; it logs the throwable as a warning under the
 * ConversationUtils tag and does not rethrow it.
 */
package com.nd.module_im.im.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A step of marking all conversations read.
 */
class ReadAllOnError implements rx.functions.Action1<Throwable> {

    ReadAllOnError() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        Log.w("ConversationUtils", "mark all read failed", throwable);
    }
}
