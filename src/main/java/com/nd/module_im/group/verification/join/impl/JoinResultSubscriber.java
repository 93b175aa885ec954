/*
 * Handles the photo join outcome on the main thread. Success becomes onJoinSuccess without the
 * result, and either ending releases joinSubscription and tells the callback the operation is
 * over.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Subscriber;

class JoinResultSubscriber extends Subscriber<GroupJoinResult> {

    final PhotoJoinPresenter presenter;

    JoinResultSubscriber(PhotoJoinPresenter presenter)
    {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(GroupJoinResult result) {
        onJoinResult(result);
    }

    @Override
    public void onCompleted() {
        // Clearing joinSubscription, together with the uploadSubscription already cleared by
        // UploadSubscriber, lets PhotoJoinPresenter.join() start again.
        if (presenter.joinSubscription != null) {
            presenter.joinSubscription.unsubscribe();
            presenter.joinSubscription = null;
        }
        presenter.view.onFinish();
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.joinSubscription != null) {
            presenter.joinSubscription.unsubscribe();
            presenter.joinSubscription = null;
        }
        // onFinish precedes onError, matching the upload failure path.
        presenter.view.onFinish();
        presenter.view.onError(e);
    }

    public void onJoinResult(GroupJoinResult result) {
        presenter.view.onJoinSuccess();
    }
}
