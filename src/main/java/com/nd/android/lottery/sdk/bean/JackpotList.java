/*
 * Wraps a page of jackpot entries from JSON, with count and items bound by Jackson through
 * @JsonProperty; count is taken as sent, not computed from the items list, so the two may differ.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 积分池列表条目
 */
public class JackpotList {
    @JsonProperty("count")
    private int mCount;
    @JsonProperty("items")
    private List<Jackpot> mItems;

    public JackpotList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int pCount) {
        mCount = pCount;
    }

    public List<Jackpot> getItems() {
        return mItems;
    }

    public void setItems(List<Jackpot> pItems) {
        mItems = pItems;
    }
}
