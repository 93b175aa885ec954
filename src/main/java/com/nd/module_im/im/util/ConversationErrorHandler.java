/*
 * Implements an RxJava error action that passes each Throwable to handleError, which is empty
 * here, so the error is not reported and the stored callback is not read.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ConversationErrorHandler implements Action1<Throwable> {
    final MultiForwardUtils.GroupSearchClickListener callback;

    ConversationErrorHandler(MultiForwardUtils.GroupSearchClickListener callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {

    }
}
