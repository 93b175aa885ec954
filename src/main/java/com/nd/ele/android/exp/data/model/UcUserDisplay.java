/*
 * Describes how a user is shown: a numeric id, several name variants, an icon and a nested block
 * of organisation details, all filled by Jackson from JSON keys. It implements Serializable, so an
 * instance can be passed whole through Java serialization, which is why the nested type is
 * Serializable as well.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户展示信息
 */
public class UcUserDisplay implements Serializable{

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
    @JsonProperty("create_time")
    private String createTime;
    /**
     * Null when the JSON has no org_exinfo object, so callers of getOrgExinfo should check it
     * before reading organisation fields.
     */
    @JsonProperty("org_exinfo")
    private OrgExinfoBean orgExinfo;
    @JsonProperty("display_name")
    private String displayName;
    @JsonProperty("icon")
    private String icon;

    public UcUserDisplay() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickNameFull() {
        return nickNameFull;
    }

    public String getNickNameShort() {
        return nickNameShort;
    }

    public String getCreateTime() {
        return createTime;
    }

    public OrgExinfoBean getOrgExinfo() {
        return orgExinfo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Static, so Jackson can create it without an outer UcUserDisplay instance; it must stay
     * Serializable, because serializing a UcUserDisplay whose orgExinfo is set would otherwise
     * fail with NotSerializableException.
     */
    public static class OrgExinfoBean implements Serializable{

        /**
         * The node and org ids are longs that read as 0 when missing, while the names and the user
         * code stay null.
         */
        @JsonProperty("node_id")
        private long nodeId;
        @JsonProperty("node_name")
        private String nodeName;
        @JsonProperty("org_id")
        private long orgId;
        @JsonProperty("org_name")
        private String orgName;
        @JsonProperty("org_user_code")
        private String orgUserCode;
        @JsonProperty("real_name")
        private String realName;
        @JsonProperty("real_name_full")
        private String realNameFull;
        @JsonProperty("real_name_short")
        private String realNameShort;

        public OrgExinfoBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getNodeId() {
            return nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public long getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgUserCode() {
            return orgUserCode;
        }

        public String getRealName() {
            return realName;
        }

        public String getRealNameFull() {
            return realNameFull;
        }

        public String getRealNameShort() {
            return realNameShort;
        }
    }
}
