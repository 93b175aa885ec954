/*
 * Error callback for the group receipt summary stream. It prints the throwable's stack trace and
 * changes no presenter or view state.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Error handler for the receipt stream; it only logs, so the UI is left unchanged.
 */
class ChatFragmentGroupPresenterReceiptErrorAction implements Action1<Throwable> {
    final ChatFragment_GroupPresenter presenter;ChatFragmentGroupPresenterReceiptErrorAction(ChatFragment_GroupPresenter groupPresenter) {
        presenter = groupPresenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        // Printing the trace is the only handling; no retry is made here.
        throwable.printStackTrace();
    }
}
