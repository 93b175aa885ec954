/*
 * Describes one evaluation option as read from JSON, with its identity, text, status, timestamps
 * and a usage count. The timestamps and the type are kept as raw strings and are not parsed.
 * AppraiseItemsEntity carries a list of these with a total count, and DailyAppraiseContentExt
 * extends this class with a selection flag.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 评价项实体
 */
public class AppraiseDefinitionEntity {

    //评价项的id
    @JsonProperty("option_id")
    private long mOptionId;
    //评价类型
    @JsonProperty("evaluation_type")
    private String mEvaluationType;
    //评价内容
    @JsonProperty("option_content")
    private String mOptionContent;
    //备注
    @JsonProperty("remark")
    private String mRemark;
    //状态
    @JsonProperty("status")
    private int mStatus;
    /**
     * Raw dentry_id string, stored as delivered; nothing in this class interprets it.
     */
    @JsonProperty("dentry_id")
    private String mDentryId;
    //创建时间
    @JsonProperty("create_time")
    private String mCreateTime;

    //更新时间
    @JsonProperty("update_time")
    private String mUpdateTime;

    //评价项使用计数
    @JsonProperty("use_count")
    private int mUseCount;

    public AppraiseDefinitionEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getmUpdateTime() {
        return mUpdateTime;
    }

    public void setmUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    /**
     * The option id is a long, and the same option_id key appears in AppraiseDetailEntity.
     */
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

    public String getmOptionContent() {
        return mOptionContent;
    }

    public void setmOptionContent(String mOptionContent) {
        this.mOptionContent = mOptionContent;
    }

    public String getmDentryId() {
        return mDentryId;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public String getmRemark() {
        return mRemark;
    }

    public void setmRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    /**
     * Raw status code from the JSON. It is 0 when the field is absent, and no value is interpreted
     * here.
     */
    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * The usage count defaults to 0 when use_count is missing from the JSON.
     */
    public int getmUseCount() {
        return mUseCount;
    }

    public void setmUseCount(int mUseCount) {
        this.mUseCount = mUseCount;
    }

    /**
     * create_time and update_time stay as unparsed strings; they are null when absent.
     */
    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }
}
