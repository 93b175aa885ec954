/*
 * Holds one jackpot entry as read from JSON: Jackson maps each key named in @JsonProperty onto the
 * private field below it, and the getters and setters only expose those values.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 积分池中期子条目
 */
public class Jackpot {
    /**
     * Read as a long, while LotteryRecord keeps its turn id as an int.
     */
    @JsonProperty("turnid")
    private long mTurnId;
    @JsonProperty("total")
    private int mTotal;
    @JsonProperty("section")
    private int mSection;
    /**
     * The key lotterytype has no underscore, unlike unclaimed_count below.
     */
    @JsonProperty("lotterytype")
    private int mLotteryType;
    @JsonProperty("unclaimed_count")
    private int mUnclaimedCount;
    /**
     * Stays null when the response has no items key; nothing here replaces it with an empty list.
     */
    @JsonProperty("items")
    private List<PrizeComb> mItems;

    public Jackpot() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PrizeComb> getItems() {
        return mItems;
    }

    public void setItems(List<PrizeComb> pItems) {
        mItems = pItems;
    }

    public long getTurnId() {
        return mTurnId;
    }

    public void setTurnId(long pTurnId) {
        mTurnId = pTurnId;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int pTotal) {
        mTotal = pTotal;
    }

    public int getSection() {
        return mSection;
    }

    public void setSection(int pSection) {
        mSection = pSection;
    }

    public int getLotteryType() {
        return mLotteryType;
    }

    public void setLotteryType(int pLotteryType) {
        mLotteryType = pLotteryType;
    }

    public int getUnclaimedCount() {
        return mUnclaimedCount;
    }

    public void setUnclaimedCount(int unclaimedCount) {
        mUnclaimedCount = unclaimedCount;
    }
}
