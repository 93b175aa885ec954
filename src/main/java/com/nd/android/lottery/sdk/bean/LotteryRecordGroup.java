/*
 * Holds one rank of lottery records from JSON, with items, rank and count bound by Jackson through
 * @JsonProperty. count comes from the response and is not computed from items, so it can differ
 * from the list size, and items stays null if the key is absent.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 抽奖记录的分组，包括奖项等级和该奖项包含的获奖记录列表
 */
public class LotteryRecordGroup {
    @JsonProperty("items")
    private List<LotteryRecord> mItems;
    @JsonProperty("rank")
    private int mRank;
    @JsonProperty("count")
    private int mCount;

    public LotteryRecordGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }

    public int getCount(){
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public List<LotteryRecord> getItems() {
        return mItems;
    }

    public void setItems(List<LotteryRecord> items) {
        this.mItems = items;
    }
}
