/*
 * Loads join-policy templates and creates a group with a chosen join policy, each as an async job
 * on the io scheduler with callbacks on the Android main thread. loadGroupJoinPolicy shows loading
 * and asks JoinPolicyTempUpdateManager for every template. createGroup shows a pending prompt and
 * calls the SDK's createGroup, emitting the new group's gid. destroy cancels both jobs and drops
 * the view, which is why every callback checks mView for null.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter2.ICreateGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateGroupJoinPresenter implements ICreateGroupJoinPresenter {

    ICreateGroupJoinPresenter.IView mView;

    /**
     * Kept so destroy can cancel the load; a second load overwrites this reference without
     * cancelling the first one.
     */
    private Subscription mLoadGroupJoinPolicySubscription;
    /**
     * Only the latest creation is held here, so destroy cancels only that one.
     */
    private Subscription mCreateGroupSubscription;

    public CreateGroupJoinPresenter(@NonNull IView mView) {
        this.mView = mView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadGroupJoinPolicy(@NonNull Context context, @NonNull boolean force) {

        if (mView != null) {
            mView.showLoading();
        }

        mLoadGroupJoinPolicySubscription = JoinPolicyTempUpdateManager.INSTANCE
                .getAllTemplateObservable(context, force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> groupJoinPolicies) {
                        // Each emitted list is handed to the view along with 0, after the loading
                        // indicator is hidden.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(groupJoinPolicies, 0);
                        }
                    }
                });

    }

    @Override
    public void createGroup(@NonNull final String name, @NonNull final String introduction, @NonNull final List<String> uris, @NonNull final GroupMsgPolicy msgPolicy, @NonNull final GroupJoinPolicy joinPolicy, @NonNull final String roleTemplateId) {

        if (mView != null) {
            mView.showPending(R.string.im_chat_create_group);
        }

        // The job emits exactly one gid and then completes, or emits only an error.
        mCreateGroupSubscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    // Only the gid of the created group is passed on, not the group object itself.
                    subscriber.onNext(_IMManager.instance.getMyGroups().createGroup(name, introduction, uris, msgPolicy, joinPolicy, roleTemplateId).getGid());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null once destroy has run, and then the result is dropped.
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createGroupFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Long gid) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createGroupSuccess(gid);
                        }
                    }
                });

    }

    @Override
    public void destroy() {

        // The reference is null when no load was ever started, and the isUnsubscribed check skips
        // an already finished or cancelled job.
        if (mLoadGroupJoinPolicySubscription != null && !mLoadGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadGroupJoinPolicySubscription.unsubscribe();
        }
        if (mCreateGroupSubscription != null && !mCreateGroupSubscription.isUnsubscribed()) {
            mCreateGroupSubscription.unsubscribe();
        }
        // With the view gone, any callback still arriving does nothing.
        mView = null;
    }
}
