/*
 * Holds one page of subjects as Jackson reads it from JSON: the total count and the item list,
 * with unknown fields skipped.
 */
package com.nd.android.im.chatroom_sdk.dao.info.getSubjectList;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSubjectResult {
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    @JsonDeserialize(contentAs=ChatRoomSubject.class)
    private List<ChatRoomSubject> mSubjectList;

    public GetSubjectResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never returns null: when the body had no items field, an empty list is created and kept, so
     * later calls return that same list.
     */
    @NonNull
    public List<ChatRoomSubject> getSubjectList() {
        if(mSubjectList == null) {
            mSubjectList = new ArrayList<>();
        }

        return mSubjectList;
    }
}
