/*
 * Performs the blocking group join through the IM SDK's group manager when subscribed. It emits
 * the single GroupJoinResult and completes, or reports any Exception as an error. GroupJoiner
 * subscribes it on the io scheduler, so the call runs off the main thread; groupKey carries the
 * password given to join.
 */
package com.nd.module_im.group.join;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;

class JoinGroupOnSubscribe implements Observable.OnSubscribe {
    final GroupJoiner outer;
    final long groupId;
    final String groupKey;

    JoinGroupOnSubscribe(GroupJoiner outer, long groupId, String groupKey) {
        this.outer = outer;
        this.groupId = groupId;
        this.groupKey = groupKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Object o) {
        // The raw OnSubscribe receives an untyped subscriber, which is cast and passed on to
        // subscribeJoin.
        subscribeJoin((Subscriber) o);
    }

    public void subscribeJoin(Subscriber<? super GroupJoinResult> subscriber) {
        try {
            GroupJoinResult result = _IMManager.instance.getMyGroups().joinGroup(groupId, groupKey);
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
