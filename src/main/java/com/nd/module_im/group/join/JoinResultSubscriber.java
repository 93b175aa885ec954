/*
 * Receives a join result on the main thread and passes it to the GroupJoiner handler registered
 * for its type. When the stream ends, it clears the joiner's subscription and the callback's
 * pending state. On an error it also forwards the throwable to the callback.
 */
package com.nd.module_im.group.join;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Subscriber;

class JoinResultSubscriber extends Subscriber {
    final GroupJoiner joiner;

    final GroupJoiner.JoinCallback callback;

    final Context context;

    final long groupId;

    JoinResultSubscriber(GroupJoiner joiner, GroupJoiner.JoinCallback callback, Context context, long groupId) {
        this.joiner = joiner;
        this.callback = callback;
        this.context = context;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onNext(Object o) {
        GroupJoinResult result = (GroupJoinResult) o;
        // The source emits onNext before onCompleted, so the handler runs while the callback is
        // still pending.
        dispatch(result);
    }

    public void onCompleted() {
        joiner.subscription = null;
        callback.clearPending();
    }

    public void onError(Throwable e) {
        joiner.subscription = null;
        callback.clearPending();
        callback.onError(e);
    }

    public void dispatch(GroupJoinResult result) {
        JoinResultHandler handler = joiner.handlers.get(result.getType());
        if (handler != null) {
            final IJoinPolicy policy = result.getPolicy();
            // A policy sent by the server wins; the joiner's policy is only a fallback for results
            // that carry none.
            if (policy == null && joiner.policy != null) {
                result.setPolicy(joiner.policy);
            }
            handler.handleResult(context, result, groupId, callback);
        }
    }
}
