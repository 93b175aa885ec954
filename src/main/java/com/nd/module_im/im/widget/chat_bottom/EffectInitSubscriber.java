/*
 * Receives a signal from an Rx stream and then initialises the effect chooser view. It hands the
 * view an EffectSelectListener, which keeps a reference back to this subscriber to reach the chat
 * bottom view. Errors are only printed.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class EffectInitSubscriber extends Subscriber {

    final ChatBottomView chatBottomView;

    EffectInitSubscriber(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object result) {
        this.initEffects((Void)result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    public void initEffects(Void result) {
        this.chatBottomView.effectChooseView.init(new EffectSelectListener(this));
    }
}
