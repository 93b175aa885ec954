/*
 * Reads and edits the summary of one anonymous chat room through the IGroupMessagePresenter view.
 * `get` fetches the room detail, and SummaryLoadSubscriber stores it in `room`. `modify` writes
 * the new summary into that stored room and sends the whole object, so it does nothing until a
 * `get` has succeeded. Each operation has its own Subscription field, which prevents overlapping
 * calls, and `cannelAll` cancels both.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomSummaryPresenter implements IGroupMessagePresenter {

    /**
     * Cancels the detail load and the summary edit separately; each null or finished subscription
     * is skipped.
     */
    @Override
    public void cannelAll() {
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
        if (modifySubscription != null && !modifySubscription.isUnsubscribed()) {
            modifySubscription.unsubscribe();
        }
    }

    IGroupMessagePresenter.View view;
    /**
     * Filled by SummaryLoadSubscriber and SummaryModifySubscriber; `modify` depends on it being
     * non-null.
     */
    IChatRoom room;
    Context context;
    private String roomId;
    private IChatRoomManager chatRoomManager;
    private Subscription detailSubscription;
    private Subscription modifySubscription;

    public ChatRoomSummaryPresenter(Context context, IGroupMessagePresenter.View view, String roomId) {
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
        if (detailSubscription == null || detailSubscription.isUnsubscribed()) {
            // Although subscribeOn comes after observeOn here, it still moves the request onto the
            // io scheduler, and results arrive on the main thread.
            detailSubscription = chatRoomManager.getChatRoomOperator().getChatRoomDetail(roomId)
                    .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                    .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                    .subscribe(new SummaryLoadSubscriber(this));
        }
    }

    /**
     * Returns true, after showing the connection-failure toast, when the network is unavailable.
     */
    private boolean checkNetwork() {
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            view.toast(context.getResources().getString(R.string.im_chat_connect_failuer_toast));
            return true;
        }
        return false;
    }

    @Override
    public void modify(String summary) {
        if (checkNetwork()) {
            return;
        }
        // Drops the call if an earlier edit is still pending.
        if (modifySubscription == null || modifySubscription.isUnsubscribed()) {
            // With no room loaded yet, the call returns without a request or any message.
            // Otherwise the summary is set on the stored object before it is sent.
            if (room != null) {
                room.getRoomInfo().setSummary(summary);
                modifySubscription = chatRoomManager.getChatRoomOperator().modifyChatRoom(room)
                        .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                        .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                        .subscribe(new SummaryModifySubscriber(this));
            }
        }
    }
}
