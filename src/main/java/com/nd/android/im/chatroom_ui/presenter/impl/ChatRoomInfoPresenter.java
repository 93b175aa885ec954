/*
 * Runs the settings screen of one anonymous chat room: each load or modify method first calls one
 * view method, starts an SDK request on the io thread and hands the result, on the main thread, to
 * a matching subscriber class in this package. Those subscribers write back into the
 * package-visible fields `view`, `room`, `roomId` and `roomActionHelper`. `room` and
 * `roomActionHelper` stay null until `loadRoomDetail` succeeds, so `modifyName`, `modifyPolicy`,
 * `openIntro` and `openNotice` do nothing before then. Every request and event-bus subscription
 * goes into one CompositeSubscription, and `release` cancels them all.
 */
package com.nd.android.im.chatroom_ui.presenter.impl;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.android.im.chatroom_ui.event.RefreshBus;
import com.nd.android.im.chatroom_ui.presenter2.RoomNavigator;
import com.nd.android.im.chatroom_ui.presenter2.RoomSettingsView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter side of RoomSettingsView; its results reach the screen only through the callback held
 * in `view`.
 */
public class ChatRoomInfoPresenter implements RoomSettingsView {

    /** 回调，作为view与presenter交互的媒体,实现解耦 **/
    RoomSettingsView.RoomSettingsCallback view;
    /**
     * Chosen by RoomLoadSubscriber from the loaded room's role; null until then.
     */
    RoomNavigator roomActionHelper;
    /**
     * Last room object from the server, set by RoomLoadSubscriber and replaced by
     * ModifyRoomSubscriber; modify methods edit it in place before sending it.
     */
    IChatRoom room;
    /**
     * Event-bus subscribers compare incoming ids with this string to ignore events for other
     * rooms.
     */
    String roomId;
    /**
     * Always the ANONYMOUS manager, so every request here goes through the anonymous chat room
     * SDK.
     */
    private final IChatRoomManager chatRoomManager;
    /** 使用CompositeSubscription来持有所有的subscriptions **/
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ChatRoomInfoPresenter(RoomSettingsView.RoomSettingsCallback view, String roomId) {
        this.view = view;
        this.roomId = roomId;
        chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将所有的订阅取消
     */
    @Override
    public void release() {
        // Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once, so
        // requests started after release never deliver results.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 加载详情
     */
    @Override
    public void loadRoomDetail() {
        // The view is told before the request; RoomLoadSubscriber calls `onDismiss` when the
        // stream completes or fails.
        view.onExit();
        // 订阅，并且接收结果
        Subscription subscription = chatRoomManager.getChatRoomOperator().getChatRoomDetail(roomId)
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new RoomLoadSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * 获取成员列表
     */
    @Override
    public void loadMembers() {
        view.onPolicyChanged();
        // Passes the fixed arguments 0 and 10, so every call requests the same range of online
        // members.
        Subscription subscription = chatRoomManager.getChatRoomUserOperator().getOnlineMembers(roomId, 0, 10)
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new RoomMembersSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * 加载公告
     */
    @Override
    public void loadNotice() {
        // 订阅，并且接收结果
        Subscription subscription = chatRoomManager.getChatRoomOperator().getNoticeList(roomId, 0, 1)
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new RoomNoticeSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * 修改聊天室名称
     */
    @Override
    public void modifyName(String subject) {
        // Silently ignored until the detail has loaded. The new name is written into the held room
        // before sending, and on success ModifyRoomSubscriber swaps in the object the server
        // returns.
        if (room != null) {
            room.getRoomInfo().setName(subject);
            // 订阅，并且接收结果
            Subscription subscription = chatRoomManager.getChatRoomOperator().modifyChatRoom(room)
                    .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                    .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                    .subscribe(new ModifyRoomSubscriber(this));
            subscriptions.add(subscription);
        }
    }

    /**
     * 修改封面
     */
    @Override
    public void modifyCover(String cover) {
        // Works from `roomId` alone, so it does not need the room detail to be loaded. The cover
        // string is passed on so the subscriber can show it once the server reports success.
        view.onSubjectsLoaded();
        // 订阅，并且接收结果
        Subscription subscription = chatRoomManager.getChatRoomOperator().modifyCover(roomId, cover)
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new ModifyCoverSubscriber(this, cover));
        subscriptions.add(subscription);
    }

    /**
     * 修改加入策略
     */
    @Override
    public void modifyPolicy(ChatRoomPolicy policy) {
        // Changes the policy on the held room and sends the whole room. ModifyPolicySubscriber
        // ignores the returned object, so `room` keeps this locally edited copy.
        if (room != null) {
            view.onSubjectsLoaded();
            room.getRoomInfo().setPolicy(policy);
            // 订阅，并且接收结果
            Subscription subscription = chatRoomManager.getChatRoomOperator().modifyChatRoom(room)
                    .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                    .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                    .subscribe(new ModifyPolicySubscriber(this));
            subscriptions.add(subscription);
        }
    }

    /**
     * 删除聊天室
     */
    @Override
    public void deleteRoom() {
        view.onSubjectsLoaded();
        // A true result makes DeleteRoomSubscriber post `roomId` on ChatRoomEventBus rather than
        // updating this view directly.
        Subscription subscription = chatRoomManager.getChatRoomOperator().deleteChatRoom(roomId)
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new DeleteRoomSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void openIntro(Context context) {
        // No-op until RoomLoadSubscriber has picked a navigator for the room's role.
        if (roomActionHelper != null) {
            roomActionHelper.openIntro(context, roomId);
        }
    }

    @Override
    public void openNotice(Context context) {
        if (roomActionHelper != null) {
            roomActionHelper.openNotice(context, roomId);
        }
    }

    /**
     * 对事件总线的订阅
     */
    @Override
    public void subscribeEvents() {
        // Five streams are attached, and each one is kept in `subscriptions` so `release` cancels
        // it. Calling this twice attaches each handler twice.
        Subscription subscription = ChatRoomEventBus.INSTANCE.observeRoom()
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new RoomDetailAction(this), new RoomErrorAction(this));
        subscriptions.add(subscription);

        // RoomNameChangeSubscriber reacts only when the posted id equals `roomId`.
        Subscription sub2 = ChatRoomEventBus.INSTANCE.observeRoomId()
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new RoomNameChangeSubscriber(this));
        subscriptions.add(sub2);

        // RoomCoverChangeSubscriber filters on the first element of the pair and shows the second.
        Subscription sub3 = ChatRoomEventBus.INSTANCE.observePair()
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new RoomCoverChangeSubscriber(this));
        subscriptions.add(sub3);

        Subscription sub4 = ChatRoomEventBus.INSTANCE.observeSecondPair()
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new RoomPairRefreshSubscriber(this));
        subscriptions.add(sub4);

        // RoomRefreshSubscriber does not filter, so every refresh event shows loading here.
        Subscription sub5 = RefreshBus.INSTANCE.observeRefresh()
                .subscribeOn(Schedulers.io())// 请求数据在io线程处理
                .observeOn(AndroidSchedulers.mainThread())// 显示数据在主线程
                .subscribe(new RoomRefreshSubscriber(this));
        subscriptions.add(sub5);
    }
}
