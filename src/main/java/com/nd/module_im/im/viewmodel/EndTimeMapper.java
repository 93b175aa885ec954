/*
 * Maps a pair of end-time info and a flag to the raw end time. The flag is ignored.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.functions.Func1;

class EndTimeMapper implements Func1<Pair<IConversationExt_EndTime, Boolean>, Long> {
    final RecentConversation viewModel;

    EndTimeMapper(RecentConversation viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Long call(Pair<IConversationExt_EndTime, Boolean> pair) {
        // pair.first must not be null.
        return pair.first.getEndTime();
    }
}
