/*
 * Relays the join outcome to GroupJoinStrategy's callback on the main thread and clears the
 * strategy's subscription so another join can start.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Subscriber;

class GroupJoinSubscriber extends Subscriber<GroupJoinResult> {

    final GroupJoinStrategy strategy;

    GroupJoinSubscriber(GroupJoinStrategy strategy)
    {
        this.strategy = strategy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(GroupJoinResult result)
    {
        onJoinResult(result);
    }

    @Override
    public void onCompleted()
    {
        strategy.subscription = null;
        strategy.view.onFinish();
    }

    @Override
    public void onError(Throwable e)
    {
        // On failure, onFinish runs before onError, so the callback sees the end of the operation
        // first.
        strategy.subscription = null;
        strategy.view.onFinish();
        strategy.view.onError(e);
    }

    public void onJoinResult(GroupJoinResult result)
    {
        strategy.view.onSuccess(result);
    }
}
