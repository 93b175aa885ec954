/*
 * Holds one page of a ranking list as bound from JSON: the rows in data, the viewer's own entry in
 * user_info, an end text, a click component and a style type. Two flags steer the view: isLastPage
 * tells a caller no further page follows, and is_myrank chooses whether the viewer's entry is
 * shown on the rank bar.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 榜单数据实体
 */

public class RankingListData {
    @JsonProperty("cmps")
    private RankingClickCmp mClickCmp;           //封装了cmp_type 和cmp_args两个元素，
    // cmp_type:为cmp组件名称，对于所有请求，都使用默认组价去处理，
    // 无需理解该组件用途；cmp_args为组件的参数，如果对应字段值为空，直接忽略该组件
    @JsonProperty("end_text")
    private String mStrEndText;                  //结束语
    @JsonProperty("data")
    private RankingItemData[] data;              //榜单条数据, 用户非月榜时候的数据源
    @JsonProperty("user_info")
    private RankingUserInfo userInfo;            //用户自己的排名
    @JsonProperty("is_last_page")
    private boolean isLastPage;                 // 是否是最后一页了
    @JsonProperty("is_myrank")
    private boolean isMyrank;                   //true直接在排行条的基础上显示"我"的信息;false显示各排行榜条目
    @JsonProperty("style_type")
    private int     miStyleType;                 //1和2,默认排行榜数据;3月榜条目;4年榜条目

    /**
     * Boolean.FALSE unboxes to false, so the print never runs.
     */
    public RankingListData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankingClickCmp getClickCmp() {
        return mClickCmp;
    }

    public String getEndText() {
        return mStrEndText;
    }

    public RankingItemData[] getData() {
        return data;
    }

    public void setData(RankingItemData[] data) {
        this.data = data;
    }

    public RankingUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Reads is_myrank; the getter is getShowMyRank and the setter setMyrank, so search by field
     * name when changing it.
     */
    public boolean getShowMyRank() {
        return isMyrank;
    }

    public int getStyleType() {
        return miStyleType;
    }

    public void setUserInfo(RankingUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setMyrank(boolean myrank) {
        isMyrank = myrank;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }
}
