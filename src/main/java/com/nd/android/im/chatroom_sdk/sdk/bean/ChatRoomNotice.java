/*
 * Holds a chat room notice, with read-only getters for the JSON-mapped id, content, poster URI and
 * add time. Identity rests on the id alone, so equals and hashCode ignore content and time.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室公告 bean
 */
public class ChatRoomNotice {
    /**
     * A 255 limit published for callers; nothing in this class checks the content against it.
     */
    public static final int MAX_NOTICE_LEN = 255;
    @JsonProperty("id")
    private String mId;

    @JsonProperty("content")
    private String mContent;

    @JsonProperty("poster_uri")
    private String mPublishUri;

    @JsonProperty("add_time")
    private String mTime;

    public ChatRoomNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }

    public String getContent() {
        return mContent;
    }

    public String getPublishUri() {
        return mPublishUri;
    }

    public String getTime() {
        return mTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatRoomNotice)) {
            return false;
        }

        ChatRoomNotice that = (ChatRoomNotice) o;

        // Two notices with null ids compare equal, which matches hashCode returning 0 for both.
        return mId != null ? mId.equals(that.mId) : that.mId == null;
    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }
}
