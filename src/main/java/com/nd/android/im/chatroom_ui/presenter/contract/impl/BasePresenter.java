/*
 * Base for notice presenters that holds the view and one Rx subscription; detach ends the
 * subscription if it is still active and drops the view.
 */
package com.nd.android.im.chatroom_ui.presenter.contract.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_ui.presenter.contract.NoticePresenter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

public abstract class BasePresenter implements NoticePresenter {
    protected NoticeView view;
    /**
     * Only the subscription held in this field when detach runs is ended.
     */
    Subscription subscription;

    /**
     * The view is held until detach and is null after it, so callbacks must check for null.
     */
    BasePresenter(@NonNull NoticeView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void unsubscribeIfActive(Subscription subscription) {
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void detach() {
        unsubscribeIfActive(subscription);
        view = null;
    }

}
