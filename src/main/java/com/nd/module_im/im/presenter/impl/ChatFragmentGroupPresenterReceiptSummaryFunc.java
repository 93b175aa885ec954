/*
 * Flat-map step that turns each trigger event into the receipt summary stream of the presenter's
 * conversation. The Void input carries no data. The conversation is read from the presenter on
 * every trigger, so it must already be set when the first trigger arrives.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;

import rx.Observable;
import rx.functions.Func1;

/**
 * Switches from a trigger event to the conversation's receipt summary stream.
 */
class ChatFragmentGroupPresenterReceiptSummaryFunc implements Func1<Void, Observable<List<GroupReceiptSummary>>> {
    final ChatFragment_GroupPresenter presenter;ChatFragmentGroupPresenterReceiptSummaryFunc(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<GroupReceiptSummary>> call(Void avoid) {
        // mConversation must be an IConversation_GRP; any other conversation type throws
        // ClassCastException here.
        return ((IConversation_GRP) presenter.mConversation).getReceiptSummaryObservable();
    }
}
