/*
 * Holds the component address for each click action: avatar, card and simulation1. These keys
 * match the RANK_CLICK_ACTION strings. Only getters exist; Jackson fills the private fields
 * directly through their @JsonProperty annotations.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 排行榜：点击条目后跳转到详情页（行为模板）
 */
public class RankingClickCmp
{
    @JsonProperty("avatar")
    private String mstrAvatar;             //点击排行榜条目中的人员，跳转到人员信息页面
    @JsonProperty("card")
    private String   mstrCard;             //点击排行榜条目中的人员，跳转到人员卡片页面
    @JsonProperty("simulation1")
    private String   mstrSimulation1;      //点击排行榜条目中的人员，模拟的行为

    public RankingClickCmp()
    {

    }

    public String getAvatarClickedCmp()
    {
        return mstrAvatar;
    }

    public String getCardClickedCmp()
    {
        return mstrCard;
    }

    public String getSimulation1ClickedCmp()
    {
        return mstrSimulation1;
    }
}
