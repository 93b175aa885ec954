/*
 * One-shot source that emits the message id held in a P2P conversation's receipt extension and
 * then completes.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

import rx.Observable;
import rx.Subscriber;

/**
 * 回执消息ID订阅
 */
class ReceiptMsgIdOnSubscribe implements Observable.OnSubscribe<Long> {

    final P2PConversation viewModel;
    final IConversation_P2P conversation;

    ReceiptMsgIdOnSubscribe(P2PConversation viewModel, IConversation_P2P conversation) {
        this.viewModel = viewModel;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Long> subscriber) {

        IConversationExt_Receipt receiptExt = conversation.getExtraInfo(IConversationExt_Receipt.class);
        // 0 stands in when the conversation has no receipt extension, so subscribers always
        // receive exactly one value before completion.
        long msgId = 0;
        if (receiptExt != null) {
            msgId = receiptExt.getMsgId();
        }
        subscriber.onNext(msgId);
        subscriber.onCompleted();
    }
}
