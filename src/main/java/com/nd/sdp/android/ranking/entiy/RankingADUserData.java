/*
 * One person shown in an extension entry: rank, nickname, portrait address and rank description,
 * all kept as the strings the JSON supplies. Short getters and Mstr-prefixed getter and setter
 * pairs read and write the same four fields.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 扩展UI条目对应的排行榜排名信息（前三名或者前二名）
 */
public class RankingADUserData
{
    /**
     * Held as text, so sorting by this field is lexical: "10" sorts before "2".
     */
    @JsonProperty("rank")
    private String mstrRank;            //当前本次排名
    @JsonProperty("nick_name")
    private String mstrNickName;        //当前人员昵称
    @JsonProperty("user_icon")
    private String mstrPortraitUrl;     //当前人员头像地址
    /**
     * Bound from rank_desc and returned by both getRankDesc and getMstrRankDesc.
     */
    @JsonProperty("rank_desc")
    private String mstrRankDesc;        //排名描述

    public RankingADUserData()
    {

    }

    //获取本次排名
    public String getRank()
    {
        return mstrRank;
    }

    //获取排名描述
    public String getRankDesc()
    {
        return mstrRankDesc;
    }

    //获取排行榜中人员昵称信息
    public String getNickName()
    {
        return mstrNickName;
    }

    //获取排行榜中人员头像
    public String getPortraitUrl()
    {
        return mstrPortraitUrl;
    }

    public String getMstrRank() {
        return mstrRank;
    }

    public void setMstrRank(String mstrRank) {
        this.mstrRank = mstrRank;
    }

    public String getMstrRankDesc() {
        return mstrRankDesc;
    }

    public void setMstrRankDesc(String mstrRankDesc) {
        this.mstrRankDesc = mstrRankDesc;
    }

    public String getMstrNickName() {
        return mstrNickName;
    }

    public void setMstrNickName(String mstrNickName) {
        this.mstrNickName = mstrNickName;
    }

    public String getMstrPortraitUrl() {
        return mstrPortraitUrl;
    }

    public void setMstrPortraitUrl(String mstrPortraitUrl) {
        this.mstrPortraitUrl = mstrPortraitUrl;
    }
}
