/*
 * Rx subscriber that plays or stops an effect-text item's effect each time a message arrives. It
 * plays only when the emitted message has the same local id as the message it was built for.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

class EffectMessageSubscriber extends Subscriber {
    final ChatItemView_EffectText itemView;
    final ISDPMessage message;

    EffectMessageSubscriber(ChatItemView_EffectText itemView, ISDPMessage message) {
        this.itemView = itemView;
        this.message = message;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object message) {
        onMessageChanged((ISDPMessage) message);
    }

    /**
     * Completion and errors are ignored, which leaves the effect in whatever state the last
     * emission set.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * 消息发生变化时
     */
    public void onMessageChanged(ISDPMessage message) {
        // A null emission or any other id stops the effect: with stored id A, an emission with id
        // A plays and an emission with id B calls stopEffect. The stored message's id must not be
        // null, or equals throws.
        if (message != null && this.message.getLocalMsgID().equals(message.getLocalMsgID())) {
            //播放特效
            itemView.playEffect();
        } else {
            itemView.stopEffect();
        }
    }
}
