/*
 * Carries one room record as Jackson reads it from JSON, with each field bound to a server key and
 * unknown keys skipped. getConcreteChatRoom turns the record into an AnonymousChatRoom or
 * RealNameChatRoom. It copies the name, policy, subject and summary into a new ChatRoomInfo, and
 * the IDs, counts and status into the room. Two records are equal when their gid values match.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.IMReflectUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomDetail {

    @JsonProperty("gid")
    private String mId;
    @JsonProperty("convid")
    private String mConversationId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("summary")
    private String mSummary;
    @JsonProperty("subject_id")
    private String mSubjectId;
    @JsonProperty("subject_name")
    private String mSubjectName;
    @JsonProperty("object_id")
    private String mInsulateId;
    @JsonProperty("owner_id")
    private String mOwnerId;
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("policy")
    private int mPolicy;
    @JsonProperty("type")
    private int mType;
    @JsonProperty("create_time")
    private String mCreateTime;
    @JsonProperty("num")
    private int mOnlineCount;
    /**
     * core_gid is kept apart from gid above and is copied into the room's gid, while gid becomes
     * the room ID.
     */
    @JsonProperty("core_gid")
    private String mGid;

    public ChatRoomDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatRoomDetail)) return false;

        ChatRoomDetail that = (ChatRoomDetail) o;

        return mId != null ? mId.equals(that.mId) : that.mId == null;

    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }

    /**
     * role is the raw user role code and user is the owner delivered with the room. For an
     * anonymous room a null user yields null and no room; otherwise the user's anonymous ID is set
     * to owner_id. For other types a null user sends the room to the background owner lookup.
     */
    public AbstractChatRoom getConcreteChatRoom(int role, ChatRoomUser user) {

        ChatRoomType type = ChatRoomType.getType(mType);

        AbstractChatRoom chatRoom;

        // Any type code that does not map to ANONYMOUS yields a real-name room.
        if (type == ChatRoomType.ANONYMOUS) {
            chatRoom = new AnonymousChatRoom();
        } else {
            chatRoom = new RealNameChatRoom();
        }

        chatRoom.setRole(ChatRoomMemberRole.getRole(role));
        ChatRoomInfo info = new ChatRoomInfo();
        info.setName(mName);
        ChatRoomPolicy policy = ChatRoomPolicy.getPolicy(mPolicy);
        info.setPolicy(policy);
        info.setSubjectId(mSubjectId);

        // Subject name and type go into info by field name through IMReflectUtils, so these
        // strings must match ChatRoomInfo's field names.
        IMReflectUtils.setValue(info, "mSubjectName", mSubjectName);
        info.setSummary(mSummary);
        IMReflectUtils.setValue(info, "mType", mType);
        chatRoom.setRoomInfo(info);
        chatRoom.setConversationId(mConversationId);
        chatRoom.setCreateTime(mCreateTime);
        // Room ID and owner ID are set before setOwner below, which reads the room ID for the
        // cache and, with no user, the owner ID for the lookup.
        chatRoom.setRoomId(mId);
        chatRoom.setInsulateId(mInsulateId);
        chatRoom.setOnlineCount(mOnlineCount);
        chatRoom.setOwnerId(mOwnerId);
        // Compares the raw int code, the same test that getType made above.
        if (mType == ChatRoomType.ANONYMOUS.getValue()) {
            if (user == null) {
                return null;
            }
            user.setAnonymousId(mOwnerId);
        }
        chatRoom.setOwner(user);
        chatRoom.setStatus(ChatRoomStatus.getStatus(mStatus));
        chatRoom.setSubjectName(mSubjectName);
        chatRoom.setGid(mGid);
        return chatRoom;
    }

}
