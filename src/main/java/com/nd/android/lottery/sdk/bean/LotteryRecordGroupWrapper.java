/*
 * Wraps recent record groups together with a prize_count value, both bound by Jackson; items holds
 * LotteryRecentRecordGroup entries, whose own fields carry no @JsonProperty annotations.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用来封装抽奖记录分组列表的数据结构
 */
public class LotteryRecordGroupWrapper {
    @JsonProperty("prize_count")
    private int prizeCount;
    /**
     * Stays null if the response omits items.
     */
    @JsonProperty("items")
    private List<LotteryRecentRecordGroup> items;

    public LotteryRecordGroupWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(int prizeCount) {
        this.prizeCount = prizeCount;
    }

    public List<LotteryRecentRecordGroup> getItems() {
        return items;
    }

    public void setItems(List<LotteryRecentRecordGroup> items) {
        this.items = items;
    }
}
