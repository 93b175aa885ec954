/*
 * Holds the subject a chat room belongs to, read from JSON with unknown properties ignored.
 * Equality and hashing use only subject_id, so subjects with the same id but different names are
 * equal.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  聊天室所属主题 bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomSubject {
    @JsonProperty("subject_name")
    private String mName;

    @JsonProperty("subject_id")
    private String mId;

    /**
     * Read from "object_id" and shown only in toString.
     */
    @JsonProperty("object_id")
    private String mInsulateId;

    public ChatRoomSubject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }


    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // For a subject with id 7, name Math and no object_id, this produces
        // "id:7,nameMath,insulate:null".
        return "id:" + mId + ",name" + mName + ",insulate:" + mInsulateId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatRoomSubject)) {
            return false;
        }

        ChatRoomSubject that = (ChatRoomSubject) o;

        return mId != null ? mId.equals(that.mId) : that.mId == null;
    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }
}
