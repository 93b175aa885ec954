/*
 * Observes SkinReloadTask runs scheduled by ChatSkinManager.onComplete. Errors are printed, and
 * any emitted value is passed to handleResult.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 【2】下载完毕的回调
 */

class SkinLoadResultSubscriber extends Subscriber<Void> {

    final ChatSkinManager manager;

    SkinLoadResultSubscriber(ChatSkinManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Only prints the error; no retry is made and the manager state is left unchanged.
        e.printStackTrace();
    }

    @Override
    public void onNext(Void aVoid) {
        handleResult(aVoid);
    }

    public void handleResult(Void aVoid) {

    }
}
