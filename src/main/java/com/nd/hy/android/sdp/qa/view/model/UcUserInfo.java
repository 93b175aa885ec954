/*
 * Holds a user profile mapped from JSON: numeric id, user name, three nickname forms, creation
 * time kept as text, display name, icon, and an optional nested organization record. getUcName
 * reduces these to a single label that is never null, trying the display name first, then the
 * organization's real name, then the numeric id. The nested OrgExinfoBean mirrors the "org_exinfo"
 * object and, like its parent, implements Serializable.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UcUserInfo implements Serializable {
    /**
     * Defaults to 0 when "user_id" is missing, and getUcName then falls back to "0".
     */
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("nick_name")
    private String nickName;

    @JsonProperty("nick_name_full")
    private String nickNameFull;

    @JsonProperty("nick_name_short")
    private String nickNameShort;

    /**
     * Stored as a String, unlike the Date timestamps in ReplyItem, so no date parsing happens for
     * this field.
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * Null when the JSON has no "org_exinfo" object. getUcName checks for this before reading from
     * it.
     */
    @JsonProperty("org_exinfo")
    private OrgExinfoBean orgExinfo;

    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("icon")
    private String icon;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameFull() {
        return nickNameFull;
    }

    public void setNickNameFull(String nickNameFull) {
        this.nickNameFull = nickNameFull;
    }

    public String getNickNameShort() {
        return nickNameShort;
    }

    public void setNickNameShort(String nickNameShort) {
        this.nickNameShort = nickNameShort;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public OrgExinfoBean getOrgExinfo() {
        return orgExinfo;
    }

    public void setOrgExinfo(OrgExinfoBean orgExinfo) {
        this.orgExinfo = orgExinfo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Picks the first usable label. If displayName is "Ann", the result is "Ann". If displayName
     * is null or "", and realName is "Li", the result is "Li". If both are empty or orgExinfo is
     * null, and userId is 12345, the result is "12345".
     */
    public String getUcName() {
        if (!TextUtils.isEmpty(getDisplayName())) {
            return getDisplayName();
        }
        // The orgExinfo null test comes first, so the && stops before getRealName can be called on
        // null. String.valueOf on the long means this branch cannot return null.
        return getOrgExinfo() != null && !TextUtils.isEmpty(getOrgExinfo().getRealName()) ? getOrgExinfo().getRealName() : String.valueOf(getUserId());
    }

    /**
     * Organization details for the user, mapped from the nested "org_exinfo" object.
     */
    public static class OrgExinfoBean implements Serializable{
        @JsonProperty("node_id")
        private String nodeId;

        @JsonProperty("node_name")
        private String nodeName;

        @JsonProperty("org_id")
        private String orgId;

        @JsonProperty("org_name")
        private String orgName;

        @JsonProperty("org_user_code")
        private String orgUserCode;
        /**
         * Of all the fields in this bean, getUcName reads only realName.
         */
        @JsonProperty("real_name")
        private String realName;

        @JsonProperty("real_name_full")
        private String realNameFull;

        @JsonProperty("real_name_short")
        private String realNameShort;

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgUserCode() {
            return orgUserCode;
        }

        public void setOrgUserCode(String orgUserCode) {
            this.orgUserCode = orgUserCode;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRealNameFull() {
            return realNameFull;
        }

        public void setRealNameFull(String realNameFull) {
            this.realNameFull = realNameFull;
        }

        public String getRealNameShort() {
            return realNameShort;
        }

        public void setRealNameShort(String realNameShort) {
            this.realNameShort = realNameShort;
        }
    }
}
