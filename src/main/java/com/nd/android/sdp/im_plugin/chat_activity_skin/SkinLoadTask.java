/*
 * Runs a full skin load on the thread chosen by subscribeOn (io in startLoading). It refreshes the
 * skin list first and then checks or downloads each skin, because downloadMissingSkins reads the
 * skinList that refreshSkins sets.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * 【1】刷新配置文件并存储配置文件，同时下载新增皮肤
 */

class SkinLoadTask implements Observable.OnSubscribe<Void> {

    final ChatSkinManager manager;
    final Context context;
    final String uid;

    SkinLoadTask(ChatSkinManager manager, Context context, String uid) {
        this.manager = manager;
        this.context = context;
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        runLoad(subscriber);
    }

    //子线程
    public void runLoad(Subscriber<? super Void> subscriber) {
        try {
            manager.refreshSkins(context, uid);
            // Runs only if refreshSkins did not throw.
            manager.downloadMissingSkins(context, uid);
            subscriber.onNext(null);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
