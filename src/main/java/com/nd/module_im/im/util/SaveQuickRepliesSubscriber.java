/*
 * Subscriber ending the saving of quick replies. Values and completion are ignored; an error is
 * logged as a warning under the QuickReplyManager tag.
 */
package com.nd.module_im.im.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Ends the saving of the quick replies, logging a failure.
 */
class SaveQuickRepliesSubscriber extends Subscriber<Object> {
    final QuickReplyManager manager;

    SaveQuickRepliesSubscriber(QuickReplyManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The failure stops here and is not passed on.
        Log.w("QuickReplyManager", "save quick replies failed", e);
    }

    @Override
    public void onNext(Object o) {
    }
}
