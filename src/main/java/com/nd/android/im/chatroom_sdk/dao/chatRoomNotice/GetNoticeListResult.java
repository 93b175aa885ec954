/*
 * Maps a paged notice-list response, with unknown fields skipped, into ChatRoomNotice items plus a
 * total, and never hands out a null list.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告结果
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetNoticeListResult {

    /**
     * contentAs makes Jackson build each list element as a ChatRoomNotice.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ChatRoomNotice.class)
    private List<ChatRoomNotice> mNoticeList;

    @JsonProperty("total")
    private int mTotal;

    public GetNoticeListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new empty list when items was missing or null, so callers need no null check;
     * otherwise it returns the stored list itself.
     */
    public List<ChatRoomNotice> getNoticeList(){
        return mNoticeList == null ? new ArrayList<ChatRoomNotice>() : mNoticeList;
    }
}
