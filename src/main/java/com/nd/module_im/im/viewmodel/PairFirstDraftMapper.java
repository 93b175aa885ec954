/*
 * Unwraps the draft info from a pair and drops the Boolean flag. The result can then flow into
 * DraftContentMapper's input type.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

import rx.functions.Func1;

class PairFirstDraftMapper implements Func1<Pair<IConversationExt_Draft, Boolean>, IConversationExt_Draft> {
    final RecentConversation viewModel;

    PairFirstDraftMapper(RecentConversation viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public IConversationExt_Draft call(Pair<IConversationExt_Draft, Boolean> pair) {
        return pair.first;
    }
}
