/*
 * Handles one finished download off the calling thread by calling ChatSkinManager.handleDownloaded
 * with the download key received from onComplete.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * 【2】更新新增皮肤的本地下载信息
 */

class SkinReloadTask implements Observable.OnSubscribe<Void> {

    final ChatSkinManager manager;
    /**
     * Holds the download key passed from onComplete, not a user id.
     */
    final String uid;

    SkinReloadTask(ChatSkinManager manager, String uid) {
        this.manager = manager;
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        runReload(subscriber);
    }

    //子线程
    public void runReload(Subscriber<? super Void> subscriber) {
        manager.handleDownloaded(uid);
        // Signals completion without emitting a value, so onNext is not reached from this task.
        subscriber.onCompleted();
    }
}
