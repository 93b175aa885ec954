/*
 * Describes one top-level tab of the ranking screen as bound from JSON: its title, the table code
 * that requests need, a red-dot flag and optional sub-tabs under tags. Each field has two accessor
 * sets that reach the same value; for example getTabCode and getmStrTabCode both return
 * table_code, and setShowRedDot and setMbRedDot both write the red-dot flag.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排行榜3个顶级TAB数据实体
 */

public class RankingTitleTab {
    @JsonProperty("title")
    private String mStrTabTitle;                 //tab上展示的标题
    @JsonProperty("table_code")
    private String mStrTabCode;                  //榜单集合code,请求需要
    @JsonProperty("red_point")
    private boolean mbRedDot;                    //是否展示小红点
    @JsonProperty("tags")
    private RankingTitleTabTag[] mArrayTabTag;                 //子tab, 非周月年才有

    /**
     * Boolean.FALSE unboxes to false, so the print is never reached.
     */
    public RankingTitleTab() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTabTitle() {
        return mStrTabTitle;
    }

    public String getTabCode() {
        return mStrTabCode;
    }

    public boolean getShowRedDot() {
        return mbRedDot;
    }

    public void setShowRedDot(boolean bShow) {
        mbRedDot = bShow;
    }

    /**
     * Returns the array as bound, which is null when the JSON omits tags, so check it before
     * iterating.
     */
    public RankingTitleTabTag[] getTabTagArray() {
        return mArrayTabTag;
    }

    public String getmStrTabTitle() {
        return mStrTabTitle;
    }

    public void setmStrTabTitle(String mStrTabTitle) {
        this.mStrTabTitle = mStrTabTitle;
    }

    public String getmStrTabCode() {
        return mStrTabCode;
    }

    public void setmStrTabCode(String mStrTabCode) {
        this.mStrTabCode = mStrTabCode;
    }

    public boolean isMbRedDot() {
        return mbRedDot;
    }

    public void setMbRedDot(boolean mbRedDot) {
        this.mbRedDot = mbRedDot;
    }

    public RankingTitleTabTag[] getmArrayTabTag() {
        return mArrayTabTag;
    }

    public void setmArrayTabTag(RankingTitleTabTag[] mArrayTabTag) {
        this.mArrayTabTag = mArrayTabTag;
    }
}
