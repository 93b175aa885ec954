/*
 * Implements the user operations shared by both chat room types. Lookups, invitations and lists
 * run as Observables built from DAOs or list helpers. They store what they fetch either in the
 * room's member cache or in the user cache, and they widen bean lists to their interface types.
 * Subclasses set the room type, which selects the cache and tags invite and batch requests, and
 * they supply getValidIds to trim and prepare ids before a lookup.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.invitationDao.InviteDao;
import com.nd.android.im.chatroom_sdk.dao.chatUser.memberDao.GetMemberListByIdDao;
import com.nd.android.im.chatroom_sdk.dao.chatUser.userDao.GetUserListDao;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList.GetAdminList;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList.GetBlacklist;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList.GetInvitationList;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList.GetMemberList;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.AddAdminOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.AddBlacklistOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.DeleteAdminOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.DeleteBlacklistOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.KickMemberOperator;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseRoomUserOperator implements IChatRoomUserOperator {
    /**
     * Largest number of ids sent in one request; invite and both subclasses' getValidIds cut
     * longer lists down to this size.
     */
    static final int MAX_QUERY_COUNT = 100;
    /**
     * Called only inside doRequest with a non-empty list, and returns the ids actually sent to the
     * server.
     */
    protected abstract List<String> getValidIds(List<String> ids);
    /**
     * Set by each subclass constructor and read by getCache, invite and the batch operations.
     */
    protected ChatRoomType mChatRoomType;
    /**
     * Resolved lazily by getCache rather than in the constructor.
     */
    private BaseCache mCache;

    @Override
    public Observable<List<IChatRoomMember>> getOnlineMembers(final String roomId, int index, int count) {
        // The anonymous subclass overrides the helper's cache step so that fetched members go into
        // this room's member cache.
        GetMemberList getList = new GetMemberList(roomId, index, count) {
            @Override
            protected void addListToCache(List<ChatRoomMember> data) {
                getCache().getMemberCacheManager().getCache(roomId).addListToCache(data);
            }
        };

        // Copying into a new ArrayList turns List<ChatRoomMember> into List<IChatRoomMember>,
        // which a plain assignment does not allow because generic lists are invariant.
        return getList.getObservable()
                .flatMap(new Func1<List<ChatRoomMember>, Observable<List<IChatRoomMember>>>() {
                    @Override
                    public Observable<List<IChatRoomMember>> call(List<ChatRoomMember> chatRoomMembers) {
                        List<IChatRoomMember> members = new ArrayList<>(chatRoomMembers);
                        return Observable.just(members);
                    }
                });
    }

    @Override
    public Observable<List<IChatRoomMember>> getMemberInfo(final String roomId, final List<String> ids) {
        // A blank room id or an empty id list short-circuits to an empty list without any request.
        if (TextUtils.isEmpty(roomId) || ArrayUtils.isEmpty(ids)) {
            final List<IChatRoomMember> result = new ArrayList<>();
            return Observable.just(result);
        } else {
            return new SimpleObservable<List<IChatRoomMember>>() {
                @Override
                protected List<IChatRoomMember> doRequest() throws DaoException {
                    // Id preparation runs inside doRequest, not when the Observable is built.
                    List<String> memberIds = getValidIds(ids);

                    GetMemberListByIdDao dao = new GetMemberListByIdDao(roomId, memberIds);
                    List<ChatRoomMember> list = dao.get().getMemberList(null);

                    // Fetched members are added to this room's member cache before the
                    // interface-typed copy is returned.
                    getCache().getMemberCacheManager().getCache(roomId).addListToCache(list);
                    return new ArrayList<IChatRoomMember>(list);
                }
            }.get();
        }
    }

    @Override
    public Observable<List<IChatUser>> getUserInfo(final List<String> ids) {
        if (ArrayUtils.isEmpty(ids)) {
            final List<IChatUser> result = new ArrayList<>();
            return Observable.just(result);
        } else {
            return new SimpleObservable<List<IChatUser>>() {
                @Override
                protected List<IChatUser> doRequest() throws DaoException {
                    List<String> userIds = getValidIds(ids);

                    GetUserListDao dao = new GetUserListDao(userIds);
                    List<ChatRoomUser> list = dao.get().getUserList();

                    // Users go into the shared user cache rather than a per-room cache.
                    getCache().getUserCache().addListToCache(list);
                    return new ArrayList<IChatUser>(list);
                }
            }.get();
        }
    }

    @Override
    public Observable<List<IChatUser>> getInvitationList(int limit) {
        return new GetInvitationList(limit) {
            @Override
            protected void addListToCache(List<ChatRoomUser> data) {
                getCache().getUserCache().addListToCache(data);
            }
        }.getObservable()
                .flatMap(new Func1<List<ChatRoomUser>, Observable<List<IChatUser>>>() {
                    @Override
                    public Observable<List<IChatUser>> call(List<ChatRoomUser> chatRoomUsers) {
                        List<IChatUser> users = new ArrayList<>(chatRoomUsers);
                        return Observable.just(users);
                    }
                });
    }

    @Override
    public Observable<Boolean> invite(final String roomId, final List<String> ids) {
        if (TextUtils.isEmpty(roomId) || ArrayUtils.isEmpty(ids)) {
            return Observable.just(false);
        } else {
            final UserOperatorRequest request = new UserOperatorRequest();
            return new SimpleObservable<Boolean>() {
                @Override
                protected Boolean doRequest() throws DaoException {
                    List<String> userIds;
                    // More than 100 ids are cut to the first 100 by subList, which is a view
                    // backed by the caller's list.
                    if (ids.size() > MAX_QUERY_COUNT) {
                        userIds = ids.subList(0, MAX_QUERY_COUNT);
                    } else {
                        userIds = ids;
                    }
                    request.setType(mChatRoomType.getValue());
                    request.setIds(userIds);

                    // Returns true whenever post completes without throwing; its response is not
                    // examined.
                    new InviteDao(roomId).post(request);
                    return true;
                }
            }.get();
        }
    }

    @Override
    public Observable<List<IChatRoomMember>> getAdminList(final String roomId, int index, int count) {
        // Same flow as getOnlineMembers: admins are cached under the room, then widened to the
        // interface type.
        GetAdminList getList = new GetAdminList(roomId, index, count) {
            @Override
            protected void addListToCache(List<ChatRoomMember> data) {
                getCache().getMemberCacheManager().getCache(roomId).addListToCache(data);
            }
        };

        return getList.getObservable()
                .flatMap(new Func1<List<ChatRoomMember>, Observable<List<IChatRoomMember>>>() {
                    @Override
                    public Observable<List<IChatRoomMember>> call(List<ChatRoomMember> chatRoomMembers) {
                        List<IChatRoomMember> members = new ArrayList<>(chatRoomMembers);
                        return Observable.just(members);
                    }
                });
    }

    @Override
    public Observable<List<IChatUser>> getBlacklist(final String id, int index, int count) {
        // Unlike the other lists here, the blacklist is not added to any cache.
        return new GetBlacklist(id, index, count)
                .getObservable();
    }

    /**
     * Each batch operation takes the room and ids as given and is tagged with this operator's room
     * type before its Observable is built.
     */
    @Override
    public Observable<List<Boolean>> deleteAdmin(String roomId, List<String> ids) {
        DeleteAdminOperator deleteAdminOperator = new DeleteAdminOperator(roomId, ids);
        return deleteAdminOperator.type(mChatRoomType).getObservable();
    }

    @Override
    public Observable<List<Boolean>> deleteBlacklist(String roomId, List<String> ids) {
        return new DeleteBlacklistOperator(roomId, ids)
                .type(mChatRoomType)
                .getObservable();
    }

    @Override
    public Observable<List<Boolean>> addAdmin(String roomId, List<String> ids) {
        return new AddAdminOperator(roomId, ids)
                .type(mChatRoomType)
                .getObservable();
    }

    @Override
    public Observable<List<Boolean>> addBlacklist(String roomId, List<String> ids) {
        return new AddBlacklistOperator(roomId, ids)
                .type(mChatRoomType)
                .getObservable();
    }

    @Override
    public Observable<List<Boolean>> kick(String roomId, List<String> ids) {
        return new KickMemberOperator(roomId, ids)
                .type(mChatRoomType)
                .getObservable();
    }

    /**
     * On the first call, asks the factory for the manager of mChatRoomType and casts its cache to
     * BaseCache; later calls reuse the stored reference. mChatRoomType must already be set.
     */
    protected BaseCache getCache() {
        if (null == mCache) {
            mCache = (BaseCache) ChatRoomManagerFactory.INSTANCE.getChatRoomManager(mChatRoomType).getCache();
        }

        return mCache;
    }
}
