/*
 * Handles a failed history-message fetch by logging the throwable's message and passing null to
 * the presenter's view, the same result given when the presenter has no conversation.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

class HistoryErrorAction implements Action1<Throwable> {
    final ChatFragment_HistoryPresenter presenter;

    HistoryErrorAction(ChatFragment_HistoryPresenter historyPresenter) {
        presenter = historyPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        Logger.d("getHistoryMessages", "Throwable:" + throwable.getMessage());
        presenter.mView.onMessageGet(null);
    }
}
