/*
 * Describes a chat room read from JSON, with unknown properties ignored. The join policy is kept
 * as its int code and converted through ChatRoomPolicy when read. Equality and hashing use the
 * same four fields, which are name, summary, subject id and policy, so equal objects hash alike;
 * type and subject name play no part.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天室 bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomInfo {
    @JsonProperty("name")
    private String mName;
    @JsonProperty("summary")
    private String mSummary;
    @JsonProperty("subject_id")
    private String mSubjectId;
    /**
     * Has no JsonProperty name, unlike the other fields, and no setter in this class assigns it.
     */
    private String mSubjectName;
    @JsonProperty("policy")
    private int mPolicy;
    @JsonProperty("type")
    private int mType;


    public ChatRoomInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public void setSubjectId(String subjectId) {
        this.mSubjectId = subjectId;
    }

    /**
     * Unknown codes fall back to ACCEPTABLE; for example, a stored 5 returns ACCEPTABLE and 1
     * returns DENIED.
     */
    public ChatRoomPolicy getJoinPolicy() {
        return ChatRoomPolicy.getPolicy(mPolicy);
    }

    /**
     * Stores only the int code; a null policy throws NullPointerException.
     */
    public void setPolicy(ChatRoomPolicy policy) {
        this.mPolicy = policy.getValue();
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatRoomInfo)) {
            return false;
        }

        ChatRoomInfo info = (ChatRoomInfo) o;

        if (mPolicy != info.mPolicy) {
            return false;
        }
        // Null-safe string comparison, so two null names count as equal.
        if (mName != null ? !mName.equals(info.mName) : info.mName != null) {
            return false;
        }
        if (mSummary != null ? !mSummary.equals(info.mSummary) : info.mSummary != null) {
            return false;
        }
        return mSubjectId != null ? mSubjectId.equals(info.mSubjectId) : info.mSubjectId == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31 and counts null as 0; for all-null strings
        // and policy 1 the steps give 0, 0, 0, then 31*0+1 = 1.
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mSummary != null ? mSummary.hashCode() : 0);
        result = 31 * result + (mSubjectId != null ? mSubjectId.hashCode() : 0);
        result = 31 * result + mPolicy;
        return result;
    }

    @Override
    public String toString() {
        return "ChatRoomInfo{" +
                "mName='" + mName + '\'' +
                ", mSummary='" + mSummary + '\'' +
                ", mSubjectId='" + mSubjectId + '\'' +
                ", mPolicy=" + mPolicy +
                ", mType=" + mType +
                '}';
    }
}
