/*
 * Holds one user's profile as mapped from JSON through Jackson annotations: account id and name,
 * avatar hash and URL, three nickname forms, and organization fields such as user code, real name,
 * binding flag, identity number, node, id, sex and name. Every field is private and reached only
 * through a plain getter and setter pair with no checks, so each value stays exactly as Jackson or
 * a caller set it. UserListEntity wraps a list of these, and the daily appraise fragment passes
 * that list on to build its grid rows.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserEntity {

    /**
     * A missing user_id key leaves this at 0, since primitive fields keep their Java defaults; the
     * same holds for mBinded (false), mOrgId (0) and mSex (0).
     */
    @JsonProperty("user_id")
    private long mUserId;
    @JsonProperty("user_name")
    private String mUserName;
    @JsonProperty("head_icon_md5")
    private String mHeadIconMd5;

    @JsonProperty("nick_name")
    private String mNickName;
    @JsonProperty("nick_name_full")
    private String mNickNameFull;
    @JsonProperty("nick_name_short")
    private String mNickNameShort;

    /**
     * Jackson matches a dotted name like this as one flat key spelled with the dot, so the JSON
     * must carry org.org_user_code at top level; it does not read it from inside a nested org
     * object.
     */
    @JsonProperty("org.org_user_code")
    private String mOrgUserCode;
    @JsonProperty("org.real_name")
    private String mOrgRealName;
    @JsonProperty("org.real_name_short")
    private String mRealNameShort;
    @JsonProperty("org.binded")
    private boolean mBinded;
    @JsonProperty("org.identity_number")
    private String mOrgIdNumher;
    @JsonProperty("org.node_name")
    private String mOrgNodeName;
    /**
     * 组织的OrgId
     */
    @JsonProperty("org.org_id")
    private long mOrgId;
    /**
     * 用户性别
     */
    @JsonProperty("org.sex")
    private int mSex;
    @JsonProperty("org.org_name")
    private String mOrgName;
    /**
     * 头像url
     */
    @JsonProperty("head_icon")
    private String avatarUrl;

    /**
     * Serves as the no-argument constructor used for binding; the guarded print never runs,
     * because Boolean.FALSE unboxes to false, so every field starts at its default.
     */
    public UserEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getmUserId() {
        return mUserId;
    }

    public void setmUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getmNickNameFull() {
        return mNickNameFull;
    }

    public void setmNickNameFull(String mNickNameFull) {
        this.mNickNameFull = mNickNameFull;
    }

    public String getmNickNameShort() {
        return mNickNameShort;
    }

    public void setmNickNameShort(String mNickNameShort) {
        this.mNickNameShort = mNickNameShort;
    }

    public String getmOrgRealName() {
        return mOrgRealName;
    }

    public void setmOrgRealName(String mOrgRealName) {
        this.mOrgRealName = mOrgRealName;
    }

    public String getmOrgIdNumher() {
        return mOrgIdNumher;
    }

    public void setmOrgIdNumher(String mOrgIdNumher) {
        this.mOrgIdNumher = mOrgIdNumher;
    }

    public String getmOrgNodeName() {
        return mOrgNodeName;
    }

    public void setmOrgNodeName(String mOrgNodeName) {
        this.mOrgNodeName = mOrgNodeName;
    }

    public long getmOrgId() {
        return mOrgId;
    }

    public void setmOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public int getmSex() {
        return mSex;
    }

    public void setmSex(int mSex) {
        this.mSex = mSex;
    }

    public String getmOrgName() {
        return mOrgName;
    }

    public void setmOrgName(String mOrgName) {
        this.mOrgName = mOrgName;
    }

    /**
     * Returns the value bound from the head_icon key, which is kept apart from the head_icon_md5
     * value in mHeadIconMd5.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean ismBinded() {
        return mBinded;
    }

    public void setmBinded(boolean mBinded) {
        this.mBinded = mBinded;
    }

    public String getmHeadIconMd5() {
        return mHeadIconMd5;
    }

    public void setmHeadIconMd5(String mHeadIconMd5) {
        this.mHeadIconMd5 = mHeadIconMd5;
    }

    public String getmOrgUserCode() {
        return mOrgUserCode;
    }

    public void setmOrgUserCode(String mOrgUserCode) {
        this.mOrgUserCode = mOrgUserCode;
    }

    public String getmRealNameShort() {
        return mRealNameShort;
    }

    public void setmRealNameShort(String mRealNameShort) {
        this.mRealNameShort = mRealNameShort;
    }
}
