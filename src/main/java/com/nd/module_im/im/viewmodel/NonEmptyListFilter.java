/*
 * Drops empty conversation lists, so LastConversationUpdater, which runs after it, can read index
 * 0 without an IndexOutOfBoundsException.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

class NonEmptyListFilter implements Func1<List<IConversation>, Boolean> {

    final SubPspFoldedConversation foldedConversation;

    NonEmptyListFilter(SubPspFoldedConversation foldedConversation) {
        this.foldedConversation = foldedConversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<IConversation> iConversations) {
        return !iConversations.isEmpty();
    }
}
