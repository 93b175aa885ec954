/*
 * One entry of a room list response: the caller's role code, the room record and its owner, each
 * read from its JSON key, with unknown keys ignored. The role and the owner are the two arguments
 * that getConcreteChatRoom on the detail expects.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomItem {

    @JsonProperty("user_role")
    int role;
    @JsonProperty("room")
    @JsonDeserialize(contentAs = ChatRoomDetail.class)
    ChatRoomDetail detail;
    @JsonProperty("owner")
    @JsonDeserialize(contentAs = ChatRoomUser.class)
    ChatRoomUser owner;

    public ChatRoomItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRole() {
        return role;
    }

    public ChatRoomDetail getDetail() {
        return detail;
    }

    public ChatRoomUser getOwner() {
        return owner;
    }
}
