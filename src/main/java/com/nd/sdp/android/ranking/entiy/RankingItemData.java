/*
 * Holds one row of a ranking list as Jackson binds it from JSON: a person's rank, name, icon,
 * description, medal icons and honors, or an ad payload under ad_rank, with row_type telling the
 * kinds apart. Annotated fields map snake_case keys. Style type and click component have no key of
 * their own and are filled through their setters. isRank() reads the rank string to flag the first
 * three places.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 榜单条目(单人)数据实体
 */

public class RankingItemData {
    @JsonProperty("row_type")
    private int miRowType;                           // 1 个人, 2 广告
    /**
     * No snake_case key maps to this field, so with the keys above it stays 0 until setStyleType
     * or setMiStyleType writes it; both setters write the same field.
     */
    private int miStyleType;                         // 排行条item类型: 1-图文 2-纯图片(周榜) 3-纯文字(月榜) 4-纯文字(年榜)
    @JsonProperty("position")
    private String position;                         //个人排名
    @JsonProperty("group_name")
    private String groupName;                         //小组名（名人榜使用）
    @JsonProperty("score_type")
    private int scoreType;                         //当前界面的标题关键词
    @JsonProperty("score_icon")
    private String scoreIcon;                         //头像上的关键词图标
    @JsonProperty("rank")
    private String rank;                             //整数从1开始
    @JsonProperty("rank_desc")
    private String rankDesc;                         //当前进度描述
    @JsonProperty("level")
    private String level;                            //对应rank_desc中，当前级别中第几个星级
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("user_icon")
    private String userIcon;                         //用户头像
    @JsonProperty("description")
    private String description;                      //个人心声
    @JsonProperty("deco_icons")
    private String[] decoIconses;                    //勋章
    @JsonProperty("honors")
    private RankingHonors[] rankingHonorses;         // 头像框上的荣誉标记数组
    @JsonProperty("ad_rank")
    private RankingADItemData mRankADItemData;
    /**
     * Has no JsonProperty key and is null until setClickCmp is called.
     */
    private RankingClickCmp mClickCmp;
    private boolean isRank;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a reference
     * to the Hack class in the constructor's code.
     */
    public RankingItemData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setClickCmp(RankingClickCmp clickCmp) {
        mClickCmp = clickCmp;
    }

    public RankingClickCmp getClickCmp() {
        return mClickCmp;
    }

    /**
     * Compares rank with "1", "2" and "3" exactly, so rank "2" gives true, while "4", "02", " 1"
     * or a null rank give false. The result depends on rank alone, not on the value passed to
     * setIsRank.
     */
    public boolean isRank() {
        String strRank = getRank();
        return "1".equals(strRank) || "2".equals(strRank) || "3".equals(strRank);
    }


    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * getRowType and getMiRowType both return miRowType.
     */
    public int getRowType() {
        return miRowType;
    }

    public String getRank() {
        return rank;
    }

    /**
     * getDecoIcons and getDecoIconses return the same deco_icons array, null when the key is
     * absent.
     */
    public String[] getDecoIcons() {
        return decoIconses;
    }

    public void setRank(String mStrRank) {
        this.rank = mStrRank;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getLevel() {
        return level;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public void setStyleType(int iStyleType) {
        miStyleType = iStyleType;
    }

    public String getDescription() {
        return description;
    }

    public RankingHonors[] getRankingHonorses() {
        return rankingHonorses;
    }

    public int getScoreType() {
        return scoreType;
    }

    public String getScoreIcon() {
        return scoreIcon;
    }

    /**
     * getAdData and getmRankADItemData return the same ad_rank object, which stays null when the
     * JSON has no such key.
     */
    public RankingADItemData getAdData() {
        return mRankADItemData;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMiRowType() {
        return miRowType;
    }

    public void setMiRowType(int miRowType) {
        this.miRowType = miRowType;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String[] getDecoIconses() {
        return decoIconses;
    }

    public void setDecoIconses(String[] decoIconses) {
        this.decoIconses = decoIconses;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRankingHonorses(RankingHonors[] rankingHonorses) {
        this.rankingHonorses = rankingHonorses;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setScoreIcon(String scoreIcon) {
        this.scoreIcon = scoreIcon;
    }

    public int getMiStyleType() {
        return miStyleType;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public RankingADItemData getmRankADItemData() {
        return mRankADItemData;
    }

    public void setmRankADItemData(RankingADItemData mRankADItemData) {
        this.mRankADItemData = mRankADItemData;
    }

    public void setIsRank(boolean isRank) {
        this.isRank = isRank;
    }
}
