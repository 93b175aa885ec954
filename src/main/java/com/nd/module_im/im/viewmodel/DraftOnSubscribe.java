/*
 * Emits the conversation's draft extra info once, then completes. The value may be null, and
 * DraftContentMapper handles that case.
 */
package com.nd.module_im.im.viewmodel;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

import rx.Observable;
import rx.Subscriber;

class DraftOnSubscribe implements Observable.OnSubscribe<IConversationExt_Draft> {
    final RecentConversation viewModel;

    DraftOnSubscribe(RecentConversation viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Subscriber<? super IConversationExt_Draft> subscriber) {
        // The value is read at subscription time, so each subscription sees the current draft.
        IConversationExt_Draft draftInfo = viewModel.conversation.getExtraInfo(IConversationExt_Draft.class);
        subscriber.onNext(draftInfo);
        subscriber.onCompleted();
    }
}
