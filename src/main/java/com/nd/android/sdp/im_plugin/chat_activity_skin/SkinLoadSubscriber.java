/*
 * Observes SkinLoadTask for ChatSkinManager.startLoading, and on success or failure clears the
 * manager's loadSubscription so a later startLoading call can start a new load.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 【1】刷新完成的回调
 */

class SkinLoadSubscriber extends Subscriber<Void> {

    final ChatSkinManager manager;

    SkinLoadSubscriber(ChatSkinManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // Without this reset startLoading would return early forever after the first run.
        manager.loadSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        manager.loadSubscription = null;
    }

    @Override
    public void onNext(Void aVoid) {
        handleLoadResult(aVoid);
    }

    public void handleLoadResult(Void aVoid) {

    }
}
