/*
 * Completion step of marking all conversations read; it only writes a debug log under the
 * ConversationUtils tag.
 */
package com.nd.module_im.im.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A step of marking all conversations read.
 */
class ReadAllOnCompleted implements rx.functions.Action0 {

    ReadAllOnCompleted() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Log.d("ConversationUtils", "all conversations read");
    }
}
