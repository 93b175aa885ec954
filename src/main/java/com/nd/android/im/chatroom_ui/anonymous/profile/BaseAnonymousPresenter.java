/*
 * Shared state and helpers for anonymous-user presenters. It keeps one subscription per request
 * kind: subclasses set them and subscribers clear them. It resolves the user operator for the
 * subclass's room type and supplies the transformer that runs work on IO and delivers results on
 * the main thread.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IAnonymousUserOperator;
import com.nd.android.im.chatroom_ui.presenter.member.UserBlacklistPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;

/**
 * 聊天室匿名用户逻辑
 */

abstract class BaseAnonymousPresenter implements UserBlacklistPresenter {

    /**
     * Each field is either null or a subscription, and isActive treats null and unsubscribed
     * alike, so resetting to null lets the next request of that kind start.
     */
    Subscription detailSubscription;
    Subscription nameSubscription;
    Subscription avatarSubscription;

    protected UserBlacklistView view;

    BaseAnonymousPresenter(@NonNull UserBlacklistView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 变换，在后台线程订阅，并在主线程接收结果
     *
     * @param <T> 数据类型
     * @return Transformer
     */
    <T> Observable.Transformer<T, T> ioToMainTransformer() {
        // Builds a new raw transformer on each call, and the type parameter only lets callers
        // compose it into typed chains.
        return new IoToMainTransformer(this);
    }

    IAnonymousUserOperator getUserOperator() {
        // Looks up the manager for getChatRoomType on every call and casts its user operator, so
        // the cast throws ClassCastException if that operator is not an IAnonymousUserOperator.
        return (IAnonymousUserOperator) ChatRoomManagerFactory.INSTANCE.getChatRoomManager(getChatRoomType())
                .getChatRoomUserOperator();
    }

    boolean isActive(Subscription subscription) {
        // True only for a non-null subscription that has not been unsubscribed.
        return subscription != null && !subscription.isUnsubscribed();
    }

    void unsubscribeDetail() {
        // Does nothing when the field is null or already unsubscribed, so subscribers can call it
        // from both onNext and onCompleted.
        if(isActive(detailSubscription)) {
            detailSubscription.unsubscribe();
            detailSubscription = null;
        }
    }

    void unsubscribeName() {
        if(isActive(nameSubscription)) {
            nameSubscription.unsubscribe();
            nameSubscription = null;
        }
    }

    void unsubscribeAvatar() {
        if(isActive(avatarSubscription)) {
            avatarSubscription.unsubscribe();
            avatarSubscription = null;
        }
    }

    @NonNull
    protected abstract ChatRoomType getChatRoomType();

}
