/*
 * Starts a text-only join. join() calls onStart2, runs GroupJoinOnSubscribe on the io scheduler
 * and delivers the outcome on the main thread to GroupJoinSubscriber, which reports back to the
 * same callback.
 */
package com.nd.module_im.group.verification.join.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.group.verification.join.JoinStrategy;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群加入策略
 */
public class GroupJoinStrategy implements JoinStrategy {
    JoinStrategy.Callback2 view = null;
    /**
     * Non-null while a request is pending. GroupJoinSubscriber resets it to null on completion or
     * error, so repeated join() calls are dropped until then.
     */
    Subscription subscription;

    public GroupJoinStrategy(@NonNull JoinStrategy.Callback2 callback) {
        this.view = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void join() {
        if (subscription == null) {
            if (view != null) {
                view.onStart2();
            }
            // 执行网络操作，发起入群请求
            subscription = Observable.create(new GroupJoinOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GroupJoinSubscriber(this));
        }
    }
}
