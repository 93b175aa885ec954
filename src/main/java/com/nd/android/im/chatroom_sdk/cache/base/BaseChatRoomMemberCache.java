/*
 * Holds the members of one room, keyed by member id. The member cache manager stores it under its
 * room id.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.cache.AbstractCache;
import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.sdp.imapp.fix.Hack;

public class BaseChatRoomMemberCache extends AbstractCache<String,ChatRoomMember> implements ICacheData<String> {

    private String mRoomId;
    protected BaseChatRoomUserCache mUserCache;

    public BaseChatRoomMemberCache(String roomId) {
        this.mRoomId = roomId;
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addCache(ChatRoomMember chatRoomMember) {
        if (chatRoomMember != null) {
            super.addCache(chatRoomMember);
            // Every added member also writes its user into the shared user cache, so a subclass
            // must set mUserCache before the first add. A null user is ignored there.
            mUserCache.addCache(chatRoomMember.getUser());
        }
    }

    @Override
    public String getKey() {
        return mRoomId;
    }


}
