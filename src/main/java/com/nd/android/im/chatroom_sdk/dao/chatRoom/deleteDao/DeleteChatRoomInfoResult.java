/*
 * Jackson-bound result that reads the room id from the JSON field gid and ignores any other
 * fields. getRoomId returns an empty string when gid is missing from the response.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.deleteDao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DeleteChatRoomInfoResult {
    @JsonProperty("gid")
    private String mRoomId = "";

    public DeleteChatRoomInfoResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getRoomId() {
        return mRoomId;
    }
}
