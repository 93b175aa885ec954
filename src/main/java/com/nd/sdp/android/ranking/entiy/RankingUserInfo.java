/*
 * Holds the viewer's own ranking entry as bound from JSON: the rank or float rank, rank color and
 * icon, description, title, and the reward card's state with its icon map. isFloat picks which of
 * the two rank values applies, and isRank comes straight from JSON here. The style type has no
 * JSON key and is set through setStyleType.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的排名信息数据实体
 */

public class RankingUserInfo {
    private int miStyleType;                    // 排行条item条目: 1-图文 2-纯图片(周榜) 3-纯文字(月榜) 4-纯文字(年榜)
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("user_icon")
    private String userIcon;
    @JsonProperty("is_reward")
    private boolean isReward;                  //是否显示查看"查看工资"按钮（如果是名人榜，需要p3p850权限，否则不显示查看工资）
    /**
     * Only a flag: nothing in this class chooses between rank and floatRank, so a reader checks
     * isFloat before picking getFloatRank or getRank.
     */
    @JsonProperty("is_float")
    private boolean isFloat;                   //true使用float_rank作为排名，false时使用rank
    /**
     * An int, while rank is a String; with no float_rank key it stays 0.
     */
    @JsonProperty("float_rank")
    private int floatRank;                    //除去hr之外的排名，上榜用户需要
    /**
     * Bound from is_rank, unlike RankingItemData.isRank(), which derives the top-three flag from
     * the rank string.
     */
    @JsonProperty("is_rank")
    private boolean isRank;                    //1,2,3时，反显
    /**
     * Null when the JSON has no reward_icon_map, so check it before reading its icons.
     */
    @JsonProperty("reward_icon_map")
    private RankingRewardIconMap rewardIconMap; //我的工资卡片状态切换对应的icon
    /**
     * Stays 0 when reward_status is missing, a value outside the 1 to 3 range noted here.
     */
    @JsonProperty("reward_status")
    private int rewardStatus;                   //1未激活,未激活,2已激活,未领取,3已激活,已领取
    @JsonProperty("rank")
    private String rank;                 //整数从1开始
    @JsonProperty("rank_color")
    private String rankColor;
    @JsonProperty("rank_icon")
    private String rankIcon;
    @JsonProperty("desc")
    private String desc;                 //当前进度描述
    @JsonProperty("title")
    private String title;                //当前界面的标题关键词

    /**
     * Boolean.FALSE unboxes to false, so the print never executes.
     */
    public RankingUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return uid;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public boolean isReward() {
        return isReward;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public boolean isFloat() {
        return isFloat;
    }

    public void setFloat(boolean aFloat) {
        isFloat = aFloat;
    }

    public int getFloatRank() {
        return floatRank;
    }

    public boolean isRank() {
        return isRank;
    }

    public void setIsRank(boolean mbRank) {
        this.isRank = mbRank;
    }

    public void setFloatRank(int floatRank) {
        this.floatRank = floatRank;
    }

    public RankingRewardIconMap getRewardIconMap() {
        return rewardIconMap;
    }

    public void setRewardIconMap(RankingRewardIconMap rewardIconMap) {
        this.rewardIconMap = rewardIconMap;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankColor() {
        return rankColor;
    }

    public void setRankColor(String rankColor) {
        this.rankColor = rankColor;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String strTitle) {
        this.title = strTitle;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public void setStyleType(int iStyleType) {
        this.miStyleType = iStyleType;
    }
}
