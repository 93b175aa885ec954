/*
 * Loads a chat room's blacklist and removes single users from it through the chat SDK's user
 * operator, with subclasses choosing the room type. Loading and removal each keep their own
 * subscription, and a request is skipped while its previous one is still subscribed.
 * BlacklistFetchSubscriber and BlacklistRemoveSubscriber call cancelLoad or cancelRemove when they
 * finish, so the next request can start. detach cancels both requests and drops the view, so
 * callbacks that arrive later reach nothing.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.presenter.member.BlacklistPresenter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Abstract Blacklist Presenter
 */
abstract class BaseBlacklistPresenter implements BlacklistPresenter {

    private String roomId;
    private Subscription loadSubscription;
    private Subscription removeSubscription;

    /**
     * Protected and set to null by detach. The subscribers read it directly and check it for null
     * before each view call.
     */
    protected BlacklistView view;

    BaseBlacklistPresenter(@NonNull String roomId, @NonNull BlacklistView view) {
        this.roomId = roomId;
        this.view = view;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadBlacklist() {
        if (!RxJavaUtils.isSubscribed(loadSubscription)) {
            // Passes 0 and Integer.MAX_VALUE as the range arguments, so the whole list comes back
            // from a single request rather than in pages.
            loadSubscription = getOperator().getBlacklist(roomId, 0, Integer.MAX_VALUE)
                    .compose(RxJavaUtils.<List<IChatUser>>applyDefaultSchedulers())
                    .subscribe(new BlacklistFetchSubscriber(this));
        }
    }

    @Override
    public void removeFromBlacklist(@NonNull IChatUser user) {
        // Returns silently, with no loading indicator and no error, when a removal is already
        // pending or the user has no id.
        if (!RxJavaUtils.isSubscribed(removeSubscription)
                && !TextUtils.isEmpty(user.getId())) {
            if (view != null) {
                view.showLoading();
            }
            List<String> userIds = new ArrayList<>();
            userIds.add(user.getId());
            removeSubscription = getOperator().deleteBlacklist(roomId, userIds)
                    .compose(RxJavaUtils.<List<Boolean>>applyDefaultSchedulers())
                    .subscribe(new BlacklistRemoveSubscriber(this, user));
        }
    }

    /**
     * Looked up on every call rather than cached, so getRoomType decides which manager serves each
     * request.
     */
    private IChatRoomUserOperator getOperator() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(getRoomType()).getChatRoomUserOperator();
    }

    /**
     * BlacklistFetchSubscriber calls this on every outcome. Unsubscribing and nulling the field
     * lets loadBlacklist start again.
     */
    final void cancelLoad() {
        if (RxJavaUtils.isSubscribed(loadSubscription)) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    final void cancelRemove() {
        if (RxJavaUtils.isSubscribed(removeSubscription)) {
            removeSubscription.unsubscribe();
            removeSubscription = null;
        }
    }

    /**
     * Subscribers that finish after this see a null view and skip their callbacks.
     */
    @Override
    public void detach() {
        cancelLoad();
        cancelRemove();
        view = null;
    }

    @NonNull
    protected abstract ChatRoomType getRoomType();
}
