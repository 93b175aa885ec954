/*
 * Holds the ranking screen's header as bound from JSON: the main title from tables_title and the
 * array of top-level tabs from data.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排行榜标题Tab数据实体
 */

public class RankingTitles {
    @JsonProperty("tables_title")
    private String mstrRankingTitle;    //显示的主标题;如果为空,有标题栏,无Title
    @JsonProperty("data")
    private RankingTitleTab[] mArrayTitleTab;           //TAB数组;如果无TAB,mArrayTitleTab为空

    public RankingTitles() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getTabs and getmArrayTitleTab return the same array, null when data is absent; getRankTitle
     * and getMstrRankingTitle likewise share one field.
     */
    public RankingTitleTab[] getTabs() {
        return mArrayTitleTab;
    }

    public String getRankTitle() {
        return mstrRankingTitle;
    }

    public RankingTitleTab[] getmArrayTitleTab() {
        return mArrayTitleTab;
    }

    public void setmArrayTitleTab(RankingTitleTab[] mArrayTitleTab) {
        this.mArrayTitleTab = mArrayTitleTab;
    }

    public String getMstrRankingTitle() {
        return mstrRankingTitle;
    }

    public void setMstrRankingTitle(String mstrRankingTitle) {
        this.mstrRankingTitle = mstrRankingTitle;
    }
}
