/*
 * Drives paged loading of chat rooms for a RoomListView, with subclasses choosing the room type.
 * Each load runs on the IO scheduler, passes through ExistingRoomFilter and is delivered on the
 * main thread to a RoomListSubscriber, which clears the load state when it finishes. Two
 * subscriptions track the refresh load and the load-more request, so duplicate requests are
 * skipped.
 */
package com.nd.android.im.chatroom_ui.presenter.contract.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.presenter.contract.RoomListPresenter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseRoomListPresenter implements RoomListPresenter {
    private Subscription loadSubscription;
    private Subscription loadMoreSubscription;
    RoomListView view;

    BaseRoomListPresenter(@NonNull RoomListView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isLoading() {
        return RxJavaUtils.isSubscribed(loadSubscription);
    }

    @Override
    public void refresh(ChatRoomCategory category) {
        // A refresh replaces the list, so any pending load-more is dropped first.
        cancelLoadMore();
        // While a refresh is already running, another call does nothing.
        if (!RxJavaUtils.isSubscribed(loadSubscription)) {
            loadSubscription = fetchRooms(0, category);
        }
    }

    @Override
    public void loadMore(ChatRoomCategory category) {
        // Load-more is skipped while either kind of request is active.
        if (!RxJavaUtils.isSubscribed(loadSubscription) && !RxJavaUtils.isSubscribed(loadMoreSubscription)) {
            // An offset of 0 from the view makes fetchRooms treat this request as a refresh.
            int offset = (view == null) ? 0 : view.getOffset();
            loadMoreSubscription = fetchRooms(offset, category);
        }
    }

    private Subscription fetchRooms(int offset, ChatRoomCategory category) {
        // Refresh is decided by offset alone: offset 0 requests 21 rooms and is shown through
        // showRooms; any other offset requests 20 and is shown through showMoreRooms.
        boolean isRefresh = offset == 0;
        // 刷新时多请求一条
        int limit = isRefresh ? 21 : 20;
        return ChatRoomManagerFactory.INSTANCE
                .getChatRoomManager(getRoomType())
                .getChatRoomOperator()
                .getChatRoomList(offset, limit, category)
                .map(new ExistingRoomFilter(this, isRefresh))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomListSubscriber(this, isRefresh));
    }

    /**
     * RoomListSubscriber calls this when results, completion or an error arrive, so isLoading
     * turns false once a request ends.
     */
    final void cancelLoad() {
        if (RxJavaUtils.isSubscribed(loadSubscription)) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    private void cancelLoadMore() {
        if (RxJavaUtils.isSubscribed(loadMoreSubscription)) {
            loadMoreSubscription.unsubscribe();
            loadMoreSubscription = null;
        }
    }

    @Override
    public void cancel() {
        cancelLoad();
        cancelLoadMore();
    }

    @NonNull
    protected abstract ChatRoomType getRoomType();

}
