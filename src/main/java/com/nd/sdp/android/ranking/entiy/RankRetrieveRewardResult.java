/*
 * Response of the reward retrieval call, bound by Jackson from the keys table_code, tag,
 * red_point, reward_status, rewards and desc. Each field has a short getter and an m-prefixed
 * getter and setter pair, and both read and write the same field. Fields whose keys are absent
 * keep Java defaults: null, false or 0.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RankRetrieveRewardResult
{
    @JsonProperty("table_code")
    private String mStrTabCode;                 //type代码

    @JsonProperty("tag")
    private String mStrTagCode;                 //标签代码

    /**
     * Stays false when red_point is absent from the JSON.
     */
    @JsonProperty("red_point")
    private boolean mbShowRedDot;               //是否显示红点

    /**
     * Stays 0 when reward_status is absent.
     */
    @JsonProperty("reward_status")
    private int miRewardStatus;                 //领奖状态

    /**
     * Stays null when the JSON has no rewards key.
     */
    @JsonProperty("rewards")
    private RankReward[] mRewards;              //兑奖结果

    @JsonProperty("desc")
    private String mStrDesc;                    //兑奖后的文案

    public RankRetrieveRewardResult()
    {

    }

    public String getTabCode()
    {
        return mStrTabCode;
    }

    public String getTagCode()
    {
        return mStrTagCode;
    }

    public boolean getNeedShowRedDot()
    {
        return mbShowRedDot;
    }

    public int getRewardStatus()
    {
        return miRewardStatus;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show in this object.
     */
    public RankReward[] getRewards()
    {
        return mRewards;
    }

    public String getDesc()
    {
        return mStrDesc;
    }

    public String getmStrTabCode() {
        return mStrTabCode;
    }

    public void setmStrTabCode(String mStrTabCode) {
        this.mStrTabCode = mStrTabCode;
    }

    public String getmStrTagCode() {
        return mStrTagCode;
    }

    public void setmStrTagCode(String mStrTagCode) {
        this.mStrTagCode = mStrTagCode;
    }

    public boolean isMbShowRedDot() {
        return mbShowRedDot;
    }

    public void setMbShowRedDot(boolean mbShowRedDot) {
        this.mbShowRedDot = mbShowRedDot;
    }

    public int getMiRewardStatus() {
        return miRewardStatus;
    }

    public void setMiRewardStatus(int miRewardStatus) {
        this.miRewardStatus = miRewardStatus;
    }

    public RankReward[] getmRewards() {
        return mRewards;
    }

    public void setmRewards(RankReward[] mRewards) {
        this.mRewards = mRewards;
    }

    public String getmStrDesc() {
        return mStrDesc;
    }

    public void setmStrDesc(String mStrDesc) {
        this.mStrDesc = mStrDesc;
    }
}
