/*
 * Groups a room cache, a user cache, a per-room member cache manager and the current user behind
 * the IChatRoomCache lookups. Subclasses must assign the three protected stores in their
 * constructor, as AnonymousCache does, because every method here dereferences them without a null
 * check. Setting the current user also stores it in the user cache. clear empties all three stores
 * and forgets the current user.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 聊天室缓存
 */
public class BaseCache implements IChatRoomCache {

    private ChatRoomUser mCurrentUser;
    protected BaseChatRoomCache mRoomCache;
    protected BaseChatRoomUserCache mUserCache;
    protected BaseChatRoomMemberCacheManager mMemberCacheManager;

    public BaseCache() {
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IChatRoom getChatRoomFromCache(String id) {
        return mRoomCache.get(id);
    }

    @Override
    public IChatUser getChatUserFromCache(String uid) {
        return mUserCache.get(uid);
    }

    @Override
    public IChatRoomMember getChatMemberFromCache(String roomId, String userId) {
        // A non-null room id with no member cache yet gets an empty one created and kept. The
        // lookup then returns null for the user but leaves a new room entry behind.
        return roomId == null ? null : mMemberCacheManager.getCache(roomId).get(userId);
    }

    @Nullable
    @Override
    public IChatUser getMyDetail() {
        return mCurrentUser;
    }

    public void clear() {
        mRoomCache.clear();
        mUserCache.clear();
        mMemberCacheManager.clear();
        mCurrentUser = null;
    }

    @NonNull
    public BaseChatRoomCache getRoomCache() {
        return mRoomCache;
    }

    @NonNull
    public BaseChatRoomUserCache getUserCache() {
        return mUserCache;

    }

    @NonNull
    public BaseChatRoomMemberCacheManager getMemberCacheManager() {
        return mMemberCacheManager;
    }

    public void setCurrentUser(ChatRoomUser currentUser) {
        if (currentUser != null) {
            mUserCache.addCache(currentUser);
            mCurrentUser = currentUser;
        }
    }

}
