/*
 * Loads and publishes the notice of one anonymous chat room through the view interface of
 * IGroupMessagePresenter. `get` and `modify` both check the network first, and on failure show a
 * toast and return. Each of them keeps its own Subscription field, so a second call made while the
 * first is still running is dropped. `cannelAll` cancels whichever of the two is still active.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomNoticePresenter implements IGroupMessagePresenter {

    /**
     * Needed because the two subscriptions are held separately rather than in a composite. After
     * this, a new `get` or `modify` may start, since both check `isUnsubscribed`.
     */
    @Override
    public void cannelAll() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (createSubscription != null && !createSubscription.isUnsubscribed()) {
            createSubscription.unsubscribe();
        }
    }


    IGroupMessagePresenter.View view;
    /**
     * Numeric id, turned into a string with String.valueOf for each SDK call; for example 42
     * becomes "42".
     */
    long roomId;
    Context context;
    private final IChatRoomManager chatRoomManager;
    private Subscription createSubscription;
    private Subscription loadSubscription;

    public ChatRoomNoticePresenter(Context context, IGroupMessagePresenter.View view, long roomId) {
        this.context = context;
        this.view = view;
        this.roomId = roomId;
        chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void get() {
        if (checkNetwork()) {
            return;
        }
        // 订阅，检验是否有未两次订阅的subscription
        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
            // Fetches with the arguments 0 and 1. NoticeSubscriber handles the result.
            loadSubscription = chatRoomManager.getChatRoomOperator().getNoticeList(String.valueOf(roomId), 0, 1)
                    .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                    .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                    .subscribe(new NoticeSubscriber(this));
        }
    }

    @Override
    public void modify(String message) {
        if (checkNetwork()) {
            return;
        }
        // A publish is sent only when no earlier publish is still pending; otherwise the message
        // is discarded without feedback.
        if (createSubscription == null || createSubscription.isUnsubscribed()) {
            createSubscription = chatRoomManager.getChatRoomOperator().createNotice(String.valueOf(roomId), message)
                    .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                    .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                    .subscribe(new NoticePublishSubscriber(this));
        }
    }

    /**
     * Returns true when the network is not available, after showing the connection-failure toast,
     * so callers return on true.
     */
    private boolean checkNetwork() {
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            view.toast(context.getResources().getString(R.string.im_chat_connect_failuer_toast));
            return true;
        }
        return false;
    }
}
