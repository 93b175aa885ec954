/*
 * Holds one entry of a group's shared-file listing as Jackson reads it from JSON. The snake_case
 * keys are written straight into the private fields, since there are no setters, and unknown keys
 * are skipped. GroupFileManager.toChatFile copies it into a DentryEntity through the getters.
 */
package com.nd.module_im.chatfilelist.groupShare.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupFile {

    @JsonProperty("dentry_id")
    private String mDentryId;

    @JsonProperty("name")
    private String mName;

    /**
     * Stored as text; toChatFile converts it with Long.valueOf, which throws NumberFormatException
     * when it is null or not a number.
     */
    @JsonProperty("uid")
    private String mUid;

    @JsonProperty("size")
    private int mSize;

    @JsonProperty("md5")
    private String mMd5;

    @JsonProperty("mime")
    private String mMime;

    @JsonProperty("create_time")
    private String mCreateTime;

    @JsonProperty("update_time")
    private String mUpdateTime;

    public GroupFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getName() {
        return mName;
    }

    public String getUid() {
        return mUid;
    }

    public int getSize() {
        return mSize;
    }

    public String getMd5() {
        return mMd5;
    }

    public String getMime() {
        return mMime;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }
}
