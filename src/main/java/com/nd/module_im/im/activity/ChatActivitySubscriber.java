package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * The chat themes changed (a festival, a burn mode): the chat screen restarts in its new theme.
 */
class ChatActivitySubscriber extends Subscriber<Void> {
    final ChatActivity activity;

    ChatActivitySubscriber(ChatActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged. After onError this subscriber gets no more events, so later
        // theme changes no longer restart the screen.
        e.printStackTrace();
    }

    @Override
    public void onNext(Void aVoid) {
        // A screen that is already finishing is not restarted.
        if (!activity.isFinishing()) {
            activity.restartActivity();
        }
    }
}
