/*
 * Handles a successful history-message fetch by logging the query result and passing it unchanged
 * to the presenter's view. Because the presenter observes on the main thread, that view callback
 * runs there.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action1;

class HistoryMessagesAction implements Action1<IConversation.QueryHistoryResult> {
    final ChatFragment_HistoryPresenter presenter;
    HistoryMessagesAction(ChatFragment_HistoryPresenter historyPresenter) {
        presenter = historyPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(IConversation.QueryHistoryResult msgs) {
        Logger.d("getHistoryMessages", "subscribeOn:" + msgs);
        presenter.mView.onMessageGet(msgs);
    }
}
