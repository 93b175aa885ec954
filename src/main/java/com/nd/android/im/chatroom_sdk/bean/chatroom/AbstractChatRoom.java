/*
 * Holds one chat room's state in plain fields: ChatRoomDetail fills them through setters, and
 * callers read them through the IChatRoom getters, with the room ID as cache key. The owner is the
 * only field resolved on demand. setOwner with a user wraps it as an OWNER member, adds it to the
 * room's member cache and stores it. setOwner(null), or getOwner with no owner yet, starts a
 * background lookup by mOwnerId that fills mOwner later. The room ID and owner ID must be set
 * before the owner, because both paths read them. Equality and hashing use the room ID and the
 * room type.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.realName.RealNameCache;
import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 实体聊天室
 */
public abstract class AbstractChatRoom implements IChatRoom, ICacheData<String> {

    /**
     * 和服务器沟通使用的ID，某些从服务器获取的数据中需要使用
     * 如：获取当前聊天室成员
     */
    private String mRoomId;
    /**
     * 会话ID
     */
    private String mConversationId;
    /**
     * 掩藏ID，保证聊天室成员掩藏使用
     */
    private String mInsulateId;
    /**
     * 当前在线人数
     */
    private int mOnlineCount;
    /**
     * 创建时间
     */
    private String mCreateTime;
    /**
     * 对象状态
     */
    private ChatRoomStatus mStatus;
    /**
     * 自己的角色
     */
    private ChatRoomMemberRole mRole;
    /**
     * 拥有者信息
     */
    private IChatRoomMember mOwner;

    private String mSubjectName;

    //服务端对应的core id
    private String mGid;

    /**
     * Fixed at construction by the subclass; it picks whose manager cache setOwner writes to, and
     * it takes part in equals and hashCode.
     */
    private final ChatRoomType mRoomType;

    //拥有者ID
    private String mOwnerId;

    /**
     * Null until set, or until getRoomInfo first creates an empty one.
     */
    private ChatRoomInfo mRoomInfo;

    /**
     * Package-private, so rooms are built only through subclasses in this package, each passing
     * its own fixed type.
     */
    AbstractChatRoom(@NonNull ChatRoomType type) {

        mRoomType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ChatRoomMemberRole getRole() {
        return mRole;
    }

    @Override
    public ChatRoomStatus getStatus() {
        return mStatus;
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    @Override
    public int getOnlineCount() {
        return mOnlineCount;
    }

    /**
     * Never returns null: with no info set, an empty ChatRoomInfo is created and kept, so later
     * calls and edits see the same object; setRoomInfo(null) makes the next call create a fresh
     * one.
     */
    @Override
    public ChatRoomInfo getRoomInfo() {
        if (mRoomInfo == null) {
            mRoomInfo = new ChatRoomInfo();
        }
        return mRoomInfo;
    }

    public void setRoomInfo(ChatRoomInfo roomInfo) {
        mRoomInfo = roomInfo;
    }

    public void setRole(ChatRoomMemberRole role) {
        mRole = role;
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String getInsulateId() {
        return mInsulateId;
    }

    public void setInsulateId(String insulateId) {
        mInsulateId = insulateId;
    }

    public void setOnlineCount(int onlineCount) {
        mOnlineCount = onlineCount;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setStatus(ChatRoomStatus status) {
        mStatus = status;
    }

    /**
     * When no owner is known this starts the background lookup but still returns null on this
     * call; the member appears on a later call once the lookup has stored it, and stays null if
     * the lookup finds no user.
     */
    @Override
    public IChatRoomMember getOwner() {
        if (mOwner == null) {
            getOwnerFromServer();
        }
        return mOwner;
    }

    /**
     * A non-null user is wrapped as an OWNER member and added to the member cache for mRoomId in
     * the manager of this room's own type, so mRoomId must be set first; null falls back to the
     * background lookup.
     */
    public void setOwner(ChatRoomUser owner) {
        if (owner == null) {
            getOwnerFromServer();
        } else {
            ChatRoomMember member = new ChatRoomMember(owner, ChatRoomMemberRole.OWNER);
            IChatRoomCache cache = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(mRoomType).getCache();
            BaseCache baseCache = (BaseCache) cache;
            baseCache.getMemberCacheManager()
                    .getCache(mRoomId)
                    .addCache(member);
            this.mOwner = member;
        }
    }

    /**
     * Runs on the io scheduler and returns at once. It fetches the account user for mOwnerId,
     * builds an OWNER member carrying that user's name, adds it to the member cache for mRoomId
     * and stores it in mOwner. Unlike setOwner, it always uses the REAL_NAME manager's cache,
     * whatever this room's type.
     */
    private void getOwnerFromServer() {
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                User user = null;
                try {
                    user = UCManager.getInstance().getUserById(StringUtils.getLong(mOwnerId), null);
                } catch (DaoException e) {
                    e.printStackTrace();
                }
                if (user != null) {
                    ChatRoomUser owner = new ChatRoomUser();
                    owner.setName(user.getUserName());
                    owner.setId(mOwnerId);
                    owner.setRole(ChatRoomMemberRole.OWNER.getValue());
                    ChatRoomMember member = new ChatRoomMember(owner, ChatRoomMemberRole.OWNER);
                    RealNameCache cache = (RealNameCache) ChatRoomManagerFactory
                            .INSTANCE
                            .getChatRoomManager(ChatRoomType.REAL_NAME)
                            .getCache();
                    cache.getMemberCacheManager()
                            .getCache(mRoomId)
                            .addCache(member);
                    mOwner = member;
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // All three callbacks are empty: the work happens inside call, and anything
                    // reaching onError is dropped.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String subjectName) {
        mSubjectName = subjectName;
    }

    public void setGid(String gid) {
        mGid = gid;
    }

    /**
     * The cache key is the room ID alone, without the type that equals also compares.
     */
    @Override
    public String getKey() {
        return mRoomId;
    }

    public void setOwnerId(String ownerId) {
        mOwnerId = ownerId;
    }

    @Override
    public ChatRoomType getType() {
        return mRoomType;
    }

    public String getGid() {
        return mGid;
    }

    @Override
    public String toString() {
        return "AbstractChatRoom{" +
                "mRoomInfo=" + mRoomInfo +
                ", mRole=" + mRole +
                ", mRoomId='" + mRoomId + '\'' +
                ", mConversationId='" + mConversationId + '\'' +
                ", mInsulateId='" + mInsulateId + '\'' +
                ", mOnlineCount=" + mOnlineCount +
                ", mCreateTime='" + mCreateTime + '\'' +
                ", mStatus=" + mStatus +
                ", mOwner=" + mOwner +
                ", mSubjectName='" + mSubjectName + '\'' +
                ", mGid='" + mGid + '\'' +
                ", mOwnerId='" + mOwnerId + '\'' +
                ", mRoomType=" + mRoomType +
                '}';
    }

    /**
     * Two rooms match when their room IDs are both null or equal and their types are the same;
     * other fields such as owner or online count are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractChatRoom)) return false;

        AbstractChatRoom that = (AbstractChatRoom) o;

        return !(mRoomId != null ? !mRoomId.equals(that.mRoomId) : that.mRoomId != null) && mRoomType == that.mRoomType;

    }

    /**
     * Uses the same two fields as equals; a null room ID gives 31 * 0 plus the type's hash, which
     * is just the type's hash.
     */
    @Override
    public int hashCode() {
        int result = mRoomId != null ? mRoomId.hashCode() : 0;
        result = 31 * result + mRoomType.hashCode();
        return result;
    }
}
