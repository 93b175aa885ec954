/*
 * Implements the user operations for real-name chat rooms. Ids are passed to lookups unencoded and
 * are only capped at the query limit. The current user's detail is built from the account client's
 * logged-in user rather than from a server call, and is then stored in the real-name cache.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RealNameUserOperator extends BaseRoomUserOperator {
    public RealNameUserOperator() {
        mChatRoomType = ChatRoomType.REAL_NAME;
    }

    @Override
    protected List<String> getValidIds(List<String> ids) {
        // The base class passes only non-empty lists here. For example, 250 ids give a subList
        // view of the first 100, while 40 ids are returned as the same list.
        return ids.size() > MAX_QUERY_COUNT ? ids.subList(0, MAX_QUERY_COUNT) : ids;
    }

    @Override
    public Observable<IChatUser> getMyDetail() {

        // On subscription, reads the account on an io thread and copies only the numeric uid, as a
        // string, and the user name into a new ChatRoomUser. It then caches that user as the
        // current user and emits it once.
        return Observable.create(new Observable.OnSubscribe<IChatUser>() {
            @Override
            public void call(Subscriber<? super IChatUser> subscriber) {
                User user = UCManager.getInstance().getCurrentUser().getUser();
                ChatRoomUser roomUser = new ChatRoomUser();

                roomUser.setId("" + user.getUid());
                roomUser.setName(user.getUserName());

                getCache().setCurrentUser(roomUser);

                subscriber.onNext(roomUser);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io());
    }
}
