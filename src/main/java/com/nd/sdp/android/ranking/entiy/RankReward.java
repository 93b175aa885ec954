/*
 * One entry of the rewards array in RankRetrieveRewardResult, holding a name, an icon address and
 * a value. All three stay strings exactly as the JSON gives them. Short getters and m-prefixed
 * getter and setter pairs reach the same three fields.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 排行榜－排行榜奖品（对应序列化类）
 */
public class RankReward
{
    @JsonProperty("name")
    private String   mStrRewardName;                     //奖品名称

    @JsonProperty("icon")
    private String  mStrRewardIcon;                      //奖品图标

    /**
     * Kept as a string, so a count arrives unparsed and callers must convert it themselves.
     */
    @JsonProperty("value")
    private String    mStrValue;                    //奖品数量

    public RankReward()
    {

    }

    public String getRewardName() {
        return mStrRewardName;
    }

    /**
     * Returns the raw icon field; no URL checking or resolving is done.
     */
    public String getRewardIconUrl() {
        return mStrRewardIcon;
    }

    public String getRewardValue() {
        return mStrValue;
    }

    public String getmStrRewardName() {
        return mStrRewardName;
    }

    public void setmStrRewardName(String mStrRewardName) {
        this.mStrRewardName = mStrRewardName;
    }

    public String getmStrRewardIcon() {
        return mStrRewardIcon;
    }

    public void setmStrRewardIcon(String mStrRewardIcon) {
        this.mStrRewardIcon = mStrRewardIcon;
    }

    public String getmStrValue() {
        return mStrValue;
    }

    public void setmStrValue(String mStrValue) {
        this.mStrValue = mStrValue;
    }
}
