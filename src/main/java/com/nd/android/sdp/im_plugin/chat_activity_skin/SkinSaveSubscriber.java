/*
 * Receives SkinSaveTask runs scheduled by ChatSkinManager.saveDownloadedSkin; values go to
 * handleResult, while completion and errors are not acted on.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 【3】缓存完毕的回调
 */

class SkinSaveSubscriber extends Subscriber<Void> {

    final ChatSkinManager manager;

    SkinSaveSubscriber(ChatSkinManager manager) {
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

    }

    @Override
    public void onNext(Void aVoid) {
        handleResult(aVoid);
    }

    //子线程
    public void handleResult(Void aVoid) {

    }
}
