/*
 * Runs a group join request off the main thread and routes the result to a handler chosen by its
 * result type. join marks the callback pending and runs JoinGroupOnSubscribe on the io scheduler.
 * The result goes to JoinResultSubscriber on the main thread, which picks a handler from the
 * handlers map and then clears the pending state. The constructor registers handlers for accepted,
 * rejected, pending-approval and further-step results. A policy set through setPolicy fills in
 * results that arrive without one.
 */
package com.nd.module_im.group.join;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.group.join.payment.AcceptedJoinHandler;
import com.nd.module_im.group.join.payment.JoinRejectedHandler;
import com.nd.module_im.group.join.payment.JoinResultDispatcher;
import com.nd.module_im.group.join.payment.PendingOwnerGrantHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupJoiner {
    /**
     * Set by each join call and cleared by JoinResultSubscriber when the stream completes or
     * fails.
     */
    Subscription subscription;
    IJoinPolicy policy;

    /**
     * Read by JoinResultSubscriber.dispatch; a result type with no entry gets no handling beyond
     * clearing the pending state.
     */
    Map<GroupJoinResultType, JoinResultHandler> handlers =
            new HashMap<GroupJoinResultType, JoinResultHandler>();

    public interface JoinCallback {
        void onError(Throwable e);

        void pending();

        void clearPending();

        boolean isFinishAfterJoinSuccess();
    }

    public GroupJoiner() {

        registerHandler(GroupJoinResultType.GroupJoinAccepted, new AcceptedJoinHandler());
        registerHandler(GroupJoinResultType.GroupJoinRejected, new JoinRejectedHandler());
        registerHandler(GroupJoinResultType.GroupJoinPendingApprove,
                new PendingOwnerGrantHandler());
        // NeedNextProcess results go to JoinResultDispatcher, which opens the dialog for the
        // policy the server asks for.
        registerHandler(GroupJoinResultType.NeedNextProcess, new JoinResultDispatcher());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPolicy(IJoinPolicy policy) {
        this.policy = policy;
    }

    public void join(@NonNull Context context, long gid, String passwd, @NonNull JoinCallback callback) {
        if (context == null || callback == null) {
            throw new IllegalArgumentException("contxt or view is null");
        }
        // pending runs before subscribing, so the caller's busy state is on before any result can
        // arrive.
        callback.pending();
        Observable.OnSubscribe onSubscribe = new JoinGroupOnSubscribe(this, gid, passwd);
        subscription = Observable.create(onSubscribe).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinResultSubscriber(this, callback, context, gid));
    }

    /**
     * A second registration for the same type replaces the first, since this is a HashMap put.
     */
    public void registerHandler(GroupJoinResultType type, JoinResultHandler handler) {
        handlers.put(type, handler);
    }
}
