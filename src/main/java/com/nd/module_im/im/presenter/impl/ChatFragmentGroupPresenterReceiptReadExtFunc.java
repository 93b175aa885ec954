/*
 * Map step in the group receipt stream. It applies each batch of receipt summaries to the
 * presenter's loaded messages through setMessageReadExt, then hands the same list on so a later
 * step can refresh the view.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;

import rx.functions.Func1;

/**
 * Side-effecting map step: writes read info into the current messages, then passes the list
 * through unchanged.
 */
class ChatFragmentGroupPresenterReceiptReadExtFunc implements Func1<List<GroupReceiptSummary>, List<GroupReceiptSummary>> {
    final ChatFragment_GroupPresenter presenter;ChatFragmentGroupPresenterReceiptReadExtFunc(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<GroupReceiptSummary> call(List<GroupReceiptSummary> groupReceiptSummaries) {
        // This uses the presenter's message list as it stands when the summaries arrive.
        presenter.setMessageReadExt(groupReceiptSummaries, presenter.mSdpMessages);
        // Returning the input keeps the stream's element type, so later steps such as the refresh
        // action receive the same list object.
        return groupReceiptSummaries;
    }
}
