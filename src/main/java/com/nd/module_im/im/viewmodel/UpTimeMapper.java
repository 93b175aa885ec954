/*
 * Maps a pair of up info and a flag to the raw up time. The flag is ignored, and pair.first must
 * not be null.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

import rx.functions.Func1;

class UpTimeMapper implements Func1<Pair<IConversationExt_Up, Boolean>, Long> {
    final RecentConversation viewModel;

    UpTimeMapper(RecentConversation viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Long call(Pair<IConversationExt_Up, Boolean> pair) {
        return pair.first.getUpTime();
    }
}
