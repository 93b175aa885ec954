/*
 * Performs the blocking join call for GroupJoinStrategy when subscribed. It reads the group id and
 * note from the strategy's callback, then emits the single GroupJoinResult followed by completion,
 * or passes the exception on as an error.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;

class GroupJoinOnSubscribe implements Observable.OnSubscribe<GroupJoinResult> {

    final GroupJoinStrategy strategy;

    GroupJoinOnSubscribe(GroupJoinStrategy strategy)
    {
        this.strategy = strategy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super GroupJoinResult> subscriber) {
        fetchJoin(subscriber);
    }

    public void fetchJoin(Subscriber<? super GroupJoinResult> subscriber)
    {
        GroupJoinResult joinResult;
        try
        {
            // This call blocks on the network; GroupJoinStrategy subscribes on the io scheduler,
            // so it runs off the main thread.
            joinResult = _IMManager.instance.getMyGroups().joinGroup(strategy.view.getGroupId(), strategy.view.getNote());
            subscriber.onNext(joinResult);
            subscriber.onCompleted();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }
}
