package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/** Nothing to do with the result of a deletion: the list follows the SDK's changes. */
class VoidResultAction implements Action1<Void> {
    final SubPspFoldedConversation foldedConversation;

    VoidResultAction(SubPspFoldedConversation foldedConversation) {
        this.foldedConversation = foldedConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
    }
}
