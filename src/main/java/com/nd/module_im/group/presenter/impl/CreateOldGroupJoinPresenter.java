/*
 * Creates a group by passing a GroupJoinRequestPolicy to the SDK's createGroup, instead of a
 * join-policy template. createOldGroup shows a pending prompt, then runs the SDK call on the io
 * scheduler and observes on the Android main thread. The new group's gid reaches
 * createOldGroupSuccess, and any exception reaches createOldGroupFailed; both dismiss the prompt
 * first. destroy cancels the running job and clears the view, so the callbacks check mView for
 * null.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter2.ICreateOldGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateOldGroupJoinPresenter implements ICreateOldGroupJoinPresenter {

    IView mView;

    /**
     * Only the most recent creation is held, so destroy cancels only that one.
     */
    private Subscription mCreateOldGroupSubscription;

    public CreateOldGroupJoinPresenter(@NonNull IView mView) {
        this.mView = mView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void createOldGroup(@NonNull final String name, @NonNull final String introduction, @NonNull final GroupJoinRequestPolicy groupPrivacy, @NonNull final List<String> uris, @NonNull final GroupMsgPolicy msgPolicy, @NonNull final String roleTemplateId) {

        if (mView != null) {
            mView.showPending(R.string.im_chat_create_group);
        }

        mCreateOldGroupSubscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    // This SDK overload takes groupPrivacy as its third argument and has no
                    // join-policy argument.
                    subscriber.onNext(_IMManager.instance.getMyGroups().createGroup(name, introduction, groupPrivacy, uris, msgPolicy, roleTemplateId).getGid());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from the SDK go to onError, so no gid is emitted.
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
                        // A null view means destroy already ran, and the outcome is then
                        // discarded.
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createOldGroupFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Long gid) {
                        if (mView != null) {
                            // The prompt is dismissed before success is reported, in the same
                            // order as on failure.
                            mView.dismissPending();
                            mView.createOldGroupSuccess(gid);
                        }
                    }
                });

    }

    @Override
    public void destroy() {

        // The null and isUnsubscribed checks cover a job that never started or has already ended.
        if (mCreateOldGroupSubscription != null && !mCreateOldGroupSubscription.isUnsubscribed()) {
            mCreateOldGroupSubscription.unsubscribe();
        }

        // Dropping the view makes any late callback a no-op.
        mView = null;
    }
}
