/*
 * Error action for a background deletion of a folded conversation; it prints the stack trace and
 * ends there without rethrowing.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/** Prints a failure of a background deletion. */
class ErrorPrintAction implements Action1<Throwable> {
    final SubPspFoldedConversation foldedConversation;

    ErrorPrintAction(SubPspFoldedConversation foldedConversation) {
        this.foldedConversation = foldedConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
