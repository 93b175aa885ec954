/*
 * Side-effect action that records the first conversation of each emitted list as the folded
 * entry's mLastConversation.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action1;

class LastConversationUpdater implements Action1<List<IConversation>> {

    final SubPspFoldedConversation foldedConversation;

    LastConversationUpdater(SubPspFoldedConversation foldedConversation) {
        this.foldedConversation = foldedConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<IConversation> iConversations) {
        // Index 0 needs a non-empty list; SubPspFoldedConversation runs this only after
        // NonEmptyListFilter.
        foldedConversation.mLastConversation = iConversations.get(0);
    }
}
