/*
 * Holds a chat-room user as read from JSON by Jackson, with unknown properties skipped and
 * snake_case keys mapped to fields. Identity comes from the anonymous id when it is non-empty and
 * from the user id otherwise, and getId, getKey and the caches keyed on it all follow that choice.
 * equals and hashCode instead compare both ids together.
 */
package com.nd.android.im.chatroom_sdk.bean.user;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomUser  implements IChatUser, ICacheData<String> {

    @JsonProperty("user_id")
    private String mId;
    @JsonProperty("nick_name")
    private String mName;
    @JsonProperty("head_id")
    private String mAvatarDentryId;
    /**
     * Kept as the raw int from JSON; getGender converts it through ChatRoomUserGender on every
     * read.
     */
    @JsonProperty("sex")
    private int mGender;
    @JsonProperty("role")
    private int mRole;
    @JsonProperty("anonymous_id")
    private String mAnonymousId;
    /**
     * Only read by isMyDetailModified, where the value 1 means true.
     */
    @JsonProperty("type")
    private int mType;

    public ChatRoomUser() {
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public ChatRoomUserGender getGender() {
        return ChatRoomUserGender.getGender(mGender);
    }

    @Override
    public String getId() {
        // Example: with mId "u1" and mAnonymousId "a9" this returns "a9"; with a null or empty
        // anonymous id it returns "u1".
        return TextUtils.isEmpty(mAnonymousId) ? mId : mAnonymousId;
    }

    @Override
    public String getAvatar() {
        return mAvatarDentryId;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public int getRole() {
        return mRole;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }

    public void setAnonymousId(String anonymousId) {
        this.mAnonymousId = anonymousId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ChatRoomUser)) {
            return false;
        }

        ChatRoomUser that = (ChatRoomUser) o;

        // Both ids must match, with null matching only null. Setting an anonymous id on a copy
        // makes it unequal to the original even when mId is the same.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) {
            return false;
        }

        return mAnonymousId != null ? mAnonymousId.equals(that.mAnonymousId) : that.mAnonymousId == null;

    }

    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        // Combines the same two fields that equals compares, so equal users hash alike.
        result = 31 * result + (mAnonymousId != null ? mAnonymousId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChatRoomUser{" +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mGender=" + mGender +
                ", mRole=" + mRole +
                ", mAnonymousId='" + mAnonymousId + '\'' +
                '}';
    }

    public boolean isMyDetailModified() {
        return mType == 1;
    }

    @Override
    public String getKey() {
        // The cache key follows getId, so an anonymous user is stored under the anonymous id
        // rather than mId.
        return getId();
    }

    public void setAvatar(String avatarDentryId) {
        mAvatarDentryId = avatarDentryId;
    }
}
