/*
 * Holds one evaluation record read from JSON: which option and type were used, its content, who
 * gave it to whom, in which class and organisation, and when. mFromUserName and mFromUserSubject
 * are @JsonIgnore, so Jackson neither reads nor writes them, and they stay null until their
 * setters are called. AppraiseListItemsEntity carries lists of these records.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AppraiseDetailEntity {
    //评价详情创建时间
    @JsonProperty("create_time")
    private String mCreateTime;
    //评价项id
    @JsonProperty("option_id")
    private long mOptionId;
    //评价类型
    @JsonProperty("evaluation_type")
    private String mEvaluationType;
    //内容
    @JsonProperty("content")
    private String mContent;
    /**
     * Raw dentry_id string, stored as delivered.
     */
    @JsonProperty("dentry_id")
    private String mDentryId;
    //评价者用户ID
    @JsonProperty("from_user_id")
    private long mFromUserId;
    //被评价者用户ID
    @JsonProperty("to_user_id")
    private long mToUserId;
    //班级ID
    @JsonProperty("class_id")
    private long mClassId;
    //组织机构id
    @JsonProperty("org_id")
    private long mOrgId;
    //评价日期
    @JsonProperty("evaluation_date")
    private String mEvaluationDate;

    //评价详情id
    @JsonProperty("id")
    private long mId;

    //评价老师名称
    @JsonIgnore
    private String mFromUserName;

    //评价老师科目
    @JsonIgnore
    private String mFromUserSubject;

    public AppraiseDetailEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * id is this record's own identifier. It is distinct from mOptionId, which names the option
     * that was applied.
     */
    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    /**
     * create_time and evaluation_date are separate JSON fields, and both are kept as unparsed
     * strings.
     */
    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public long getmOptionId() {
        return mOptionId;
    }

    public void setmOptionId(long mOptionId) {
        this.mOptionId = mOptionId;
    }

    public String getmEvaluationType() {
        return mEvaluationType;
    }

    public void setmEvaluationType(String mEvaluationType) {
        this.mEvaluationType = mEvaluationType;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmDentryId() {
        return mDentryId;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    /**
     * The giver and receiver ids are longs, so a missing field leaves 0 rather than null.
     */
    public long getmFromUserId() {
        return mFromUserId;
    }

    public void setmFromUserId(long mFromUserId) {
        this.mFromUserId = mFromUserId;
    }

    public long getmToUserId() {
        return mToUserId;
    }

    public void setmToUserId(long mToUserId) {
        this.mToUserId = mToUserId;
    }

    /**
     * The class id also defaults to 0 when class_id is absent.
     */
    public long getmClassId() {
        return mClassId;
    }

    public void setmClassId(long mClassId) {
        this.mClassId = mClassId;
    }

    /**
     * The organisation id defaults to 0 when org_id is absent.
     */
    public long getmOrgId() {
        return mOrgId;
    }

    public void setmOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public String getmEvaluationDate() {
        return mEvaluationDate;
    }

    public void setmEvaluationDate(String mEvaluationDate) {
        this.mEvaluationDate = mEvaluationDate;
    }

    /**
     * This field is never filled from JSON, so it is null after deserialization until
     * setmFromUserName is called.
     */
    public String getmFromUserName() {
        return mFromUserName;
    }

    public void setmFromUserName(String mFromUserName) {
        this.mFromUserName = mFromUserName;
    }

    /**
     * Like mFromUserName, this field is ignored by Jackson and stays null until
     * setmFromUserSubject is called.
     */
    public String getmFromUserSubject() {
        return mFromUserSubject;
    }

    public void setmFromUserSubject(String mFromUserSubject) {
        this.mFromUserSubject = mFromUserSubject;
    }
}
