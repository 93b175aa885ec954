/*
 * Final action of the group receipt stream; it tells the chat adapter that its data changed. It
 * belongs after the read info step, because the other order would redraw before any read states
 * had been written into the messages.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;

import rx.functions.Action1;

/**
 * Refreshes the message list once receipt summaries have been applied.
 */
class ChatFragmentGroupPresenterReceiptRefreshAction implements Action1<List<GroupReceiptSummary>> {
    final ChatFragment_GroupPresenter presenter;ChatFragmentGroupPresenterReceiptRefreshAction(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<GroupReceiptSummary> s) {
        // Redraws the whole adapter, since any visible message may have a changed read state.
        presenter.mView.getAdapter().notifyDataSetChanged();
    }
}
