/*
 * Runs one batch operation on several users of a chat room and reports, per id, whether it
 * succeeded. The constructor builds the Observable at once: an empty room id or id list gives an
 * empty result. Otherwise doRequest sends at most the first 20 ids through the subclass's doAction
 * and maps the UserOperatorResult back onto every input id. The type method can attach the room's
 * member cache; when one is set, updateCache is called for each id that was sent, so subclasses
 * can mirror the outcome locally.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.Observable;

/**
 * 对多个用户的操作
 */
public abstract class AbstractListUserOperator {

    /**
     * Ids beyond this count are not sent, but they still get an entry in the result, always false.
     */
    private static final int MAX_OPERATE_COUNT = 20;

    private Observable<List<Boolean>> mObservable;
    private final String mRoomId;
    /**
     * Null until type is called with a non-null type; while it is null, doRequest skips
     * updateCache, so subclass overrides can use it without their own null check.
     */
    BaseChatRoomMemberCache mChatRoomMemberCache;

    /**
     * 构造方法
     *
     * @param roomId 聊天室Id
     * @param ids    要执行操作的id列表
     */
    public AbstractListUserOperator(String roomId, List<String> ids) {
        mRoomId = roomId;
        mObservable = getUserOperatorObservable(roomId, ids);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up this room's member cache from the manager for the given type and returns this for
     * chaining after the constructor. A null type leaves any cache set earlier in place. The cache
     * is only used if it is set before doRequest runs.
     */
    public AbstractListUserOperator type(ChatRoomType type) {
        if (type != null) {
            mChatRoomMemberCache = ((BaseCache) ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type)
                    .getCache()).getMemberCacheManager().getCache(mRoomId);
        }
        return this;
    }

    public Observable<List<Boolean>> getObservable() {
        return mObservable;
    }

    /**
     * 返回对列表进行操作的Observable。
     *
     * @param roomId 聊天室Id
     * @param ids    要执行操作的id列表
     * @return 每个id对应的操作是否成功
     */
    private Observable<List<Boolean>> getUserOperatorObservable(final String roomId,
                                                                final List<String> ids) {
        Observable<List<Boolean>> observable;
        if (TextUtils.isEmpty(roomId) || ArrayUtils.isEmpty(ids)) {
            final List<Boolean> result = new ArrayList<>();
            observable = Observable.just(result);
        } else {
            observable = new SimpleObservable<List<Boolean>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected List<Boolean> doRequest() throws DaoException {
                    // Example: with 25 ids, the first 20 are sent, and the result holds 25 entries
                    // in input order, the last 5 false.
                    final List<String> param = new ArrayList<>();
                    if (ids.size() > MAX_OPERATE_COUNT) {
                        param.addAll(ids.subList(0, MAX_OPERATE_COUNT));
                    } else {
                        param.addAll(ids);
                    }
                    final UserOperatorRequest request = new UserOperatorRequest();
                    request.setIds(param);
                    final UserOperatorResult operatorResult = doAction(roomId, request);
                    final List<Boolean> result = new ArrayList<>();
                    // A null result from doAction yields an empty list, not a list of false
                    // values.
                    if (operatorResult != null) {
                        // Walking the full input list keeps the result aligned with ids by index;
                        // a duplicated id gets one entry for each occurrence.
                        for (String id : ids) {
                            if (param.contains(id)) {
                                final boolean success = operatorResult.isSuccess(id);
                                if (mChatRoomMemberCache != null) {
                                    updateCache(success, id);
                                }
                                result.add(success);
                            } else {
                                result.add(false);
                            }
                        }
                    }
                    return result;
                }
            }.get();
        }
        return observable;
    }

    protected abstract UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException;


    protected abstract void updateCache(boolean result, String id);

}
