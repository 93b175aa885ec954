/*
 * Carries notice text that Jackson writes as the JSON field content, cut to at most MAX_LEN chars
 * when the object is built.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群公告创建/修改接口需要的参数
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ChatRoomNoticeRequest {

    private static final int MAX_LEN = 255;
    @JsonProperty("content")
    private String content;

    public ChatRoomNoticeRequest(String pContent){
        this.content = pContent;
        // Text of 300 chars keeps only its first 255; null or shorter text is stored unchanged.
        if (pContent != null && pContent.length() > MAX_LEN){
            this.content = pContent.substring(0, MAX_LEN);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
