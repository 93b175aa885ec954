/*
 * Requests to join a group and reports progress to a JoinView. join cancels any earlier request,
 * shows the pending state, runs the join on the io scheduler and delivers results on the Android
 * main thread to JoinSubscriber, which clears the stored subscription when the stream ends.
 */
package com.nd.module_im.group.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupJoinPresenter implements JoinContract {
    JoinView view;
    Subscription subscription;
    public GroupJoinPresenter(JoinView v) {
        view = v;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void join(long cid, long from) {
        // Only one join runs at a time; unsubscribing the older request stops its subscriber from
        // receiving further callbacks.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view.showPending();
        subscription = GroupManager.getInstance().getRecommendFunction().joinGroup(cid, from).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new JoinSubscriber(this));
    }
}
