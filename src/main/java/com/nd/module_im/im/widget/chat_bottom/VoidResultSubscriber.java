/*
 * An Rx subscriber for streams that only signal progress: emissions and completion take no action,
 * and errors are printed.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class VoidResultSubscriber extends Subscriber {

    final ChatBottomView chatBottomView;

    VoidResultSubscriber(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object result) {
        // Emissions must be null to pass the Void cast; any other value fails it.
        this.onSuccess((Void)result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }

    public void onSuccess(Void result) {
    }
}
