/*
 * Holds a notice that Jackson decodes from JSON, skipping unknown properties. Only the content has
 * a getter, while toString prints all five fields.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公告 bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatHallNotice {
    @JsonProperty("content")
    private String mContent;

    @JsonProperty("nid")
    private String mId;

    /**
     * Read from the JSON "object_id" key and visible only through toString.
     */
    @JsonProperty("object_id")
    private String mInsulateId;

    /**
     * Maps the numeric "num" property; when it is absent the int stays 0.
     */
    @JsonProperty("num")
    private int mCount;

    @JsonProperty("create_time")
    private String mCreateTime;

    public ChatHallNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public String toString() {
        return "ChatHallNotice{" +
                "mContent='" + mContent + '\'' +
                ", mId='" + mId + '\'' +
                ", mInsulateId='" + mInsulateId + '\'' +
                ", mCount=" + mCount +
                ", mCreateTime='" + mCreateTime + '\'' +
                '}';
    }
}
