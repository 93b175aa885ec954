/*
 * Wraps an Action0 as an Observable source: each subscription runs the action on the subscribing
 * thread, then emits one null value and completes.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * 调用给定的 Action0 实现, 触发相应操作并发射一个值(Void型的null)
 *  */
final class ActionOnSubscribe implements Observable.OnSubscribe<Void> {

    final Action0 action;

    ActionOnSubscribe(Action0 action) {
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        runAction(subscriber);
    }

    /**
     * Nothing here catches an exception from action.call(), so if it throws, neither onNext nor
     * onCompleted is reached.
     */
    public void runAction(Subscriber<? super Void> subscriber) {
        action.call();
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
