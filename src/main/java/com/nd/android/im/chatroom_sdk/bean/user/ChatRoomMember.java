/*
 * Pairs a chat-room user with that user's role in one room. Name, gender, id, avatar and cache key
 * are read through from the wrapped user, and each returns null when no user is held.
 */
package com.nd.android.im.chatroom_sdk.bean.user;

import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: <br>
 * 聊天室成员对象
 */
public class ChatRoomMember implements IChatRoomMember,ICacheData<String> {
    private final ChatRoomUser mUser;
    private ChatRoomMemberRole mRole;

    public ChatRoomMember(ChatRoomUser user, ChatRoomMemberRole role) {
        mUser = user;
        mRole = role;
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatRoomUser getUser() {
        return mUser;
    }

    @Override
    public ChatRoomMemberRole getRole() {
        // A role never set, or set to null, reads as MEMBER.
        return mRole == null ? ChatRoomMemberRole.MEMBER : mRole;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ChatRoomMember)) {
            return false;
        }

        ChatRoomMember that = (ChatRoomMember) o;

        // Only the user is compared. Two members for the same user with different roles are equal,
        // and setRole never changes equality or the hash code.
        return mUser != null ? mUser.equals(that.mUser) : that.mUser == null;

    }

    @Override
    public int hashCode() {
        return mUser != null ? mUser.hashCode() : 0;
    }

    @Override
    public String getKey() {
        // Same value as getId, so a user with an anonymous id is cached under that id.
        return mUser == null ? null : mUser.getId();
    }

    @Override
    public String getName() {
        return mUser == null ? null : mUser.getName();
    }

    @Override
    public ChatRoomUserGender getGender() {
        return mUser == null ? null : mUser.getGender();
    }

    @Override
    public String getId() {
        return mUser == null ? null : mUser.getId();
    }
    public void setRole(ChatRoomMemberRole role) {
        mRole = role;
    }

    @Override
    public String getAvatar() {
        return mUser == null ? null :mUser.getAvatar();
    }
}
