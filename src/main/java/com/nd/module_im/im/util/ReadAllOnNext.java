/*
 * Value step of marking all conversations read; it logs the emitted count of conversations marked
 * read at debug level.
 */
package com.nd.module_im.im.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A step of marking all conversations read.
 */
class ReadAllOnNext implements rx.functions.Action1<Integer> {

    ReadAllOnNext() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Integer count) {
        Log.d("ConversationUtils", "marked read: " + count);
    }
}
