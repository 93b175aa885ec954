/*
 * Extension entry for the ranking page, bound by Jackson. It holds a title, a description, a
 * background image, a component address, a code, and an array of RankingADUserData, one per listed
 * person. Short getters and Mstr-prefixed getter and setter pairs share the same fields. The code
 * field has no short getter and is reachable only through getMstrCode. Any key missing from the
 * JSON leaves its field null.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 扩展UI条目对应的排行榜排名信息（前三名或者前二名）
 */
public class RankingADItemData
{

    @JsonProperty("title")
    private String  mstrTitle;          //扩展条目说明
    @JsonProperty("desc")
    private String mstrDesc;           //扩展条目描述
    @JsonProperty("img_bg")
    private String mstrBgnUrl;          //扩展条目背景图片
    /**
     * Bound from the data key; stays null if that key is absent.
     */
    @JsonProperty("data")
    private RankingADUserData[] mArrayUserDatas;  //扩展条目中人员数据信息数据
    /**
     * Bound from the cmp key and returned by both getCmpUrl and getMstrCmpUrl.
     */
    @JsonProperty("cmp")
    private String mstrCmpUrl;                      //组件地址
    @JsonProperty("code")
    private String mstrCode;                          //唯一标识

    public RankingADItemData()
    {

    }

    //获取ＡＤ标题
    public String getADTitle()
    {
        return mstrTitle;
    }

    //获取ＡＤ描述信息
    public String getDesc()
    {
        return mstrDesc;
    }

    //获取ＡＤ背景图片
    public String getBgnUrl()
    {
        return mstrBgnUrl;
    }

    //获取ＡＤ中人员信息
    public RankingADUserData[] getUserDatas()
    {
        // Returns the stored array itself, so callers modifying it change this entry.
        return mArrayUserDatas;
    }

    //获取组件地址
    public String getCmpUrl()
    {
        return mstrCmpUrl;
    }

    public String getMstrTitle() {
        return mstrTitle;
    }

    public void setMstrTitle(String mstrTitle) {
        this.mstrTitle = mstrTitle;
    }

    public String getMstrDesc() {
        return mstrDesc;
    }

    public void setMstrDesc(String mstrDesc) {
        this.mstrDesc = mstrDesc;
    }

    public String getMstrBgnUrl() {
        return mstrBgnUrl;
    }

    public void setMstrBgnUrl(String mstrBgnUrl) {
        this.mstrBgnUrl = mstrBgnUrl;
    }

    public RankingADUserData[] getmArrayUserDatas() {
        return mArrayUserDatas;
    }

    /**
     * Keeps the passed array reference without copying it.
     */
    public void setmArrayUserDatas(RankingADUserData[] mArrayUserDatas) {
        this.mArrayUserDatas = mArrayUserDatas;
    }

    public String getMstrCmpUrl() {
        return mstrCmpUrl;
    }

    public void setMstrCmpUrl(String mstrCmpUrl) {
        this.mstrCmpUrl = mstrCmpUrl;
    }

    public String getMstrCode() {
        return mstrCode;
    }

    public void setMstrCode(String mstrCode) {
        this.mstrCode = mstrCode;
    }
}
