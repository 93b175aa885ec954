/*
 * Wraps the list of record groups with a total count, both bound by Jackson from the items and
 * count keys; its fields lack the m prefix used elsewhere, but the JSON keys decide the binding,
 * not the field names.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 抽奖记录分组的列表
 */
public class LotteryRecordGroupList {
    @JsonProperty("items")
    private List<LotteryRecordGroup> items;
    @JsonProperty("count")
    private int count;

    public LotteryRecordGroupList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount(){
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LotteryRecordGroup> getItems() {
        return items;
    }

    public void setItems(List<LotteryRecordGroup> items) {
        this.items = items;
    }
}
