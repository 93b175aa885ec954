/*
 * Holds one trainee entry as Jackson reads it from JSON: the outer object pairs a Trainee record
 * under the key trainee with a UcUserDisplay under user_display_facade, and UcUserDisplay in turn
 * holds a UcOrgExInfo under org_exinfo. Each getter and setter only reads or writes one field with
 * no checks, so any key absent from the JSON leaves its field at the Java default, which is null
 * for objects and 0 for long. The JSON key of each annotated field comes from its @JsonProperty
 * value, not from the field name, so changing an annotation value breaks the mapping to the
 * payload. Every class here implements Serializable, and the nested ones are static, so a whole
 * item can be written by Java serialization without an enclosing instance.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class TraineeInfoItem implements Serializable {

    /**
     * Filled from the JSON key trainee; it is null when the key is absent or null, so callers of
     * getTrainee must handle null.
     */
    @JsonProperty("trainee")
    private Trainee mTrainee;

    /**
     * Filled from user_display_facade; Trainee keeps user_id as a String while UcUserDisplay keeps
     * it as a long, so matching the two needs a conversion such as Long.parseLong.
     */
    @JsonProperty("user_display_facade")
    private UcUserDisplay mUcUserDisplay;


    /**
     * Jackson creates instances through this public no-argument constructor and then fills the
     * fields, so it must stay; Boolean.FALSE unboxes to false, so the body never prints anything.
     */
    public TraineeInfoItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Trainee getTrainee() {
        return mTrainee;
    }

    public void setTrainee(Trainee trainee) {
        mTrainee = trainee;
    }

    public UcUserDisplay getUcUserDisplay() {
        return mUcUserDisplay;
    }

    public void setUcUserDisplay(UcUserDisplay ucUserDisplay) {
        mUcUserDisplay = ucUserDisplay;
    }

    /**
     * Organisation details with every value, node_id and org_id included, kept as String;
     * UcOrgExInfo uses the same JSON keys but stores those two ids as long, and no field of
     * TraineeInfoItem refers to this class.
     */
    public static class OrgExInfo implements Serializable{

        @JsonProperty("node_id")
        private String mNodeId;
        @JsonProperty("node_name")
        private String mNodeName;
        @JsonProperty("org_id")
        private String mOrgId;
        @JsonProperty("org_name")
        private String mOrgName;
        @JsonProperty("org_user_code")
        private String mOrgUserCode;
        @JsonProperty("real_name")
        private String mRealName;
        @JsonProperty("real_name_full")
        private String mRealNameFUll;
        @JsonProperty("real_name_short")
        private String mRealNameShort;
        private String mCreateTime;

        public OrgExInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCreateTime() {
            return mCreateTime;
        }

        public void setCreateTime(String createTime) {
            mCreateTime = createTime;
        }

        public String getNodeId() {
            return mNodeId;
        }

        public void setNodeId(String nodeId) {
            mNodeId = nodeId;
        }

        public String getNodeName() {
            return mNodeName;
        }

        public void setNodeName(String nodeName) {
            mNodeName = nodeName;
        }

        public String getOrgId() {
            return mOrgId;
        }

        public void setOrgId(String orgId) {
            mOrgId = orgId;
        }

        public String getOrgName() {
            return mOrgName;
        }

        public void setOrgName(String orgName) {
            mOrgName = orgName;
        }

        public String getOrgUserCode() {
            return mOrgUserCode;
        }

        public void setOrgUserCode(String orgUserCode) {
            mOrgUserCode = orgUserCode;
        }

        public String getRealName() {
            return mRealName;
        }

        public void setRealName(String realName) {
            mRealName = realName;
        }

        public String getRealNameFUll() {
            return mRealNameFUll;
        }

        public void setRealNameFUll(String realNameFUll) {
            mRealNameFUll = realNameFUll;
        }

        public String getRealNameShort() {
            return mRealNameShort;
        }

        public void setRealNameShort(String realNameShort) {
            mRealNameShort = realNameShort;
        }
    }

    /**
     * Display data for a user; Jackson fills it from user_display_facade and builds a UcOrgExInfo
     * for the nested org_exinfo object.
     */
    public static class UcUserDisplay implements Serializable{

        /**
         * Primitive long, so a missing user_id leaves 0 rather than null, and a number outside the
         * long range makes Jackson reject the input.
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
         * Jackson turns create_time into a Date; a plain number is read as milliseconds since the
         * epoch, so 1000 becomes one second after it.
         */
        @JsonProperty("create_time")
        private Date createTime;
        /**
         * Nested object under org_exinfo; it is null when the payload omits it, so a chain like
         * getOrgExinfo().getOrgName() needs a null check first.
         */
        @JsonProperty("org_exinfo")
        private UcOrgExInfo orgExinfo;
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

        /**
         * Returns the stored Date itself, so a caller that mutates it also changes this object's
         * state.
         */
        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public UcOrgExInfo getOrgExinfo() {
            return orgExinfo;
        }

        public void setOrgExinfo(UcOrgExInfo orgExinfo) {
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
         * Static nested class so Jackson can build it without an enclosing UcUserDisplay; a
         * non-static inner class could not be created by the default deserializer.
         */
        public static class UcOrgExInfo implements Serializable {

            /**
             * node_id and org_id are read as long here; a missing key gives 0, so 0 cannot be told
             * apart from an absent id.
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

            public UcOrgExInfo() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public long getNodeId() {
                return nodeId;
            }

            public void setNodeId(long nodeId) {
                this.nodeId = nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public long getOrgId() {
                return orgId;
            }

            public void setOrgId(long orgId) {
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

    /**
     * Record from the trainee key in which every field, ids, status and timestamps included, is a
     * String, so values stay as the raw JSON text and any number or date parsing is left to the
     * caller.
     */
    public static class Trainee implements Serializable{

        @JsonProperty("id")
        private String mId;
        @JsonProperty("train_id")
        private String mTrainId;
        @JsonProperty("user_id")
        private String mUserId;
        @JsonProperty("project_id")
        private String mProjectId;
        @JsonProperty("regist_status")
        private String mRegistStatus;
        @JsonProperty("create_time")
        private String mCreateTime;
        @JsonProperty("create_user")
        private String mCreateUser;
        @JsonProperty("update_time")
        private String mUpdateTime;
        @JsonProperty("update_user")
        private String mUpdateUser;
        @JsonProperty("comment")
        private String mComment;

        public Trainee() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getTrainId() {
            return mTrainId;
        }

        public void setTrainId(String trainId) {
            mTrainId = trainId;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        public String getProjectId() {
            return mProjectId;
        }

        public void setProjectId(String projectId) {
            mProjectId = projectId;
        }

        public String getRegistStatus() {
            return mRegistStatus;
        }

        public void setRegistStatus(String registStatus) {
            mRegistStatus = registStatus;
        }

        public String getCreateTime() {
            return mCreateTime;
        }

        public void setCreateTime(String createTime) {
            mCreateTime = createTime;
        }

        public String getCreateUser() {
            return mCreateUser;
        }

        public void setCreateUser(String createUser) {
            mCreateUser = createUser;
        }

        public String getUpdateTime() {
            return mUpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            mUpdateTime = updateTime;
        }

        public String getUpdateUser() {
            return mUpdateUser;
        }

        public void setUpdateUser(String updateUser) {
            mUpdateUser = updateUser;
        }

        public String getComment() {
            return mComment;
        }

        public void setComment(String comment) {
            mComment = comment;
        }
    }

    /**
     * Holds an href and rel pair from JSON; no other class in this file refers to it.
     */
    public static class Link implements Serializable{

        @JsonProperty("href")
        private String mHref;
        @JsonProperty("rel")
        private String mRel;

        public Link() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getRel() {
            return mRel;
        }

        public void setRel(String rel) {
            mRel = rel;
        }

        public String getHref() {
            return mHref;
        }

        public void setHref(String href) {
            mHref = href;
        }
    }
}
