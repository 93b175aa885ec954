/*
 * Holds three icon strings from JSON, one for each reward-card state: not activated, clicked and
 * drawn. RankingUserInfo carries this map next to its reward_status.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 工资卡片状态图标数据实体
 */


public class RankingRewardIconMap {
    @JsonProperty("undraw_icon")
    private String undrawIcon;              //未激活图标
    @JsonProperty("click_icon")
    private String clickIcon;               //点击过图标
    @JsonProperty("drawed_icon")
    private String drawedIcon;              //已领取图标

    /**
     * The guarded print never runs, since Boolean.FALSE unboxes to false.
     */
    public RankingRewardIconMap() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUndrawIcon() {
        return undrawIcon;
    }

    public void setUndrawIcon(String undrawIcon) {
        this.undrawIcon = undrawIcon;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public String getDrawedIcon() {
        return drawedIcon;
    }

    public void setDrawedIcon(String drawedIcon) {
        this.drawedIcon = drawedIcon;
    }
}
