/*
 * Jackson-bound page of chat rooms read from the JSON items array, with each element deserialised
 * as a ChatRoomItem and unknown fields ignored.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomListDao;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ChatRoomListResult {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ChatRoomItem.class)
    private List<ChatRoomItem> mRoomDetails;

    public ChatRoomListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * When items was missing or null, this stores a new empty ArrayList and keeps it, so callers
     * never get null and repeated calls return the same list instance.
     */
    @NonNull
    public List<ChatRoomItem> getRoomDetails() {
        if (mRoomDetails == null) {
            mRoomDetails = new ArrayList<>();
        }
        return mRoomDetails;
    }
}
