/*
 * Wraps a receipt extension's message id in a single-item Observable, the shape needed by
 * flatMap-style operators; a null extension throws a NullPointerException.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;

import rx.Observable;
import rx.functions.Func1;

class ReceiptMsgIdMapper implements Func1<IConversationExt_Receipt, Observable<Long>> {

    final P2PConversation viewModel;

    ReceiptMsgIdMapper(P2PConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Long> call(IConversationExt_Receipt conversationExt_receipt) {
        return Observable.just(conversationExt_receipt.getMsgId());
    }
}
