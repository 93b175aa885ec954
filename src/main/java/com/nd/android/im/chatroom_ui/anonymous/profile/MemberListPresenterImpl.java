/*
 * Loads a chat room's admins and online members for a member list view, and can page in more
 * online members later. loadMembers concatenates the admin request with a first batch of online
 * members and removes the current user from each list. It then merges the lists while counting
 * each part, and MemberSplitSubscriber divides the result again for the view. loadMoreMembers
 * fetches a further batch and drops members the view already shows. Each load keeps its own
 * subscription, which its subscriber cancels on finish, and no further batch is fetched while the
 * full load is running.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.presenter.member.MemberListPresenter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Member List Presenter
 */
public class MemberListPresenterImpl implements MemberListPresenter {

    private String roomId;
    /**
     * Resolved once, in the constructor, from the room type.
     */
    private IChatRoomUserOperator operator;
    private Subscription loadAllSubscription;
    private Subscription loadMoreSubscription;

    /**
     * Package-visible so the subscribers and functions in this package can reach it. They all
     * check it for null.
     */
    MemberListView view;

    public MemberListPresenterImpl(@NonNull MemberListView view,
                                   @NonNull ChatRoomType type,
                                   @NonNull String roomId) {
        this.view = view;
        this.roomId = roomId;
        this.operator = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type)
                .getChatRoomUserOperator();
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadMembers() {
        if (!isLoading()) {
            // [0]: admin count, [1]: member count, -1 while not yet known
            final Integer[] counts = new Integer[]{-1, -1};
            // concat subscribes to the online-members request only after the admin request
            // completes, so the merger always sees the admin list first and counts[0] marks the
            // split point. collect then emits one merged list after both requests complete.
            loadAllSubscription = Observable.concat(operator.getAdminList(roomId, 0, Integer.MAX_VALUE),
                    operator.getOnlineMembers(roomId, 0, 20))
                    .map(new RemoveSelfFunc(this))
                    .collect(new EmptyListFunc(this),
                            new MemberListMerger(this, counts))
                    .compose(RxJavaUtils.<List<IChatRoomMember>>applyDefaultSchedulers())
                    .subscribe(new MemberSplitSubscriber(this, counts));
        }
    }

    @Override
    public synchronized void loadMoreMembers(int offset) {
        if (!isLoading() && !RxJavaUtils.isSubscribed(loadMoreSubscription)) {
            loadMoreSubscription = operator.getOnlineMembers(roomId, offset, 20)
                    .map(new RemoveExistingFunc(this))
                    .compose(RxJavaUtils.<List<IChatRoomMember>>applyDefaultSchedulers())
                    .subscribe(new MemberListSubscriber(this));
        }
    }

    /**
     * True only while the combined admin and member load is subscribed. A pending loadMoreMembers
     * request does not count.
     */
    @Override
    public boolean isLoading() {
        return RxJavaUtils.isSubscribed(loadAllSubscription);
    }

    final void cancelLoadAll() {
        if (RxJavaUtils.isSubscribed(loadAllSubscription)) {
            loadAllSubscription.unsubscribe();
            loadAllSubscription = null;
        }
    }

    final void cancelLoadMore() {
        if (RxJavaUtils.isSubscribed(loadMoreSubscription)) {
            loadMoreSubscription.unsubscribe();
            loadMoreSubscription = null;
        }
    }
}
